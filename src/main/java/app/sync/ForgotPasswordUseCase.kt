/*
 * Sends the given mail address to AuthApi as a two-factor login request. run casts its untyped
 * argument to ForgotPasswordParam, so any other type throws ClassCastException.
 */
package app.sync

import dk.dorvarel.model.request.ForgotPasswordRequest
import net.brimeza.AuthApi

class ForgotPasswordUseCase(
    private val restService: AuthApi,
) : UseCase<Any, Unit>() {

    data class ForgotPasswordParam(
        val mail: String
    ) {
        override fun toString() = "Param(mail=$mail)"
    }

    override suspend fun run(params: Any) = forgotPassword(params as ForgotPasswordParam)

    suspend fun forgotPassword(params: ForgotPasswordParam) {
        restService.requestTwoFactorLogin(
            ForgotPasswordRequest(
                mail = params.mail
            )
        )
    }

}
