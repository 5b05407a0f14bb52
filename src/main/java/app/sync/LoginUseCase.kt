/*
 * Signs a user in by sending email and password to AuthApi. It then hands the returned access and
 * refresh tokens to SessionController, and that call's HandleResult becomes this use case's
 * result. The loading flag covers only the network call and is lowered before the tokens are
 * saved.
 */
package app.sync

import app.audio.SessionController
import app.ui.support.EventBusHolder
import dk.dorvarel.model.request.LoginRequest
import kotlinx.coroutines.flow.update
import net.brimeza.AuthApi

class LoginUseCase(
    private val restService: AuthApi,
    private val sessionManager: SessionController
) : UseCase<Any, SessionController.HandleResult>() {

    data class LoginParam(
        val email: String,
        val password: String,
    ) {
        /**
         * Masks the password so a logged LoginParam never shows it.
         */
        override fun toString() = "Param(email=$email, password=***)"
    }

    override suspend fun run(params: Any) = login(params as LoginParam)

    suspend fun login(params: LoginParam): SessionController.HandleResult {
        EventBusHolder.loadingState().update { true }

        val result = restService.login(
            LoginRequest(
                username = params.email,
                password = params.password
            )
        )

        EventBusHolder.loadingState().update { false }

        return sessionManager.saveCredentials(
            accessToken = result.accessToken,
            refreshToken = result.refreshToken
        )
    }

}
