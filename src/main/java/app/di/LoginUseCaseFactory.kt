/*
 * Koin definition that builds a LoginUseCase from the scope's AuthApi as restService and
 * SessionController as sessionManager.
 */
package app.di

import app.audio.SessionController
import app.sync.LoginUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val loginUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    LoginUseCase(
        restService = get<AuthApi>(),
        sessionManager = get<SessionController>(),
    )
}
