/*
 * Koin definition that builds a VerifyCodeUseCase with the AuthApi as restService and the
 * SessionController as sessionManager.
 */
package app.di

import app.audio.SessionController
import app.sync.VerifyCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val verifyCodeUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    VerifyCodeUseCase(
        restService = get<AuthApi>(),
        sessionManager = get<SessionController>(),
    )
}
