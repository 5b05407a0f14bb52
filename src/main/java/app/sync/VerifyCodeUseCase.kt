/*
 * Completes two-factor sign-in by sending the mail and code to AuthApi. It then stores the
 * returned access and refresh tokens through SessionController and returns its HandleResult.
 */
package app.sync

import app.audio.SessionController
import app.ui.support.EventBusHolder
import dk.dorvarel.model.request.VerificationCodeRequest
import kotlinx.coroutines.flow.update
import net.brimeza.AuthApi

class VerifyCodeUseCase(
    private val restService: AuthApi,
    private val sessionManager: SessionController,
) : UseCase<Any, SessionController.HandleResult>() {

    data class VerifyCodeParam(
        val mail: String,
        val code: String
    ) {
        /**
         * The code is masked in the string form, so logs show the mail but never the verification
         * code.
         */
        override fun toString() = "Param(mail=$mail, code=***)"
    }

    override suspend fun run(params: Any) = verifyCode(params as VerifyCodeParam)

    suspend fun verifyCode(params: VerifyCodeParam) : SessionController.HandleResult {
        EventBusHolder.loadingState().update { true }

        val result = restService.verifyTwoFactorLogin(
            VerificationCodeRequest(
                mail = params.mail,
                code = params.code
            )
        )

        // The flag drops before saveCredentials runs, so it marks only the network request.
        EventBusHolder.loadingState().update { false }

        return sessionManager.saveCredentials(
            accessToken = result.accessToken,
            refreshToken = result.refreshToken
        )
    }

}
