/*
 * Koin definition that builds a ForgotPasswordUseCase whose restService is the AuthApi resolved
 * from this scope.
 */
package app.di

import app.sync.ForgotPasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val forgotPasswordUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    ForgotPasswordUseCase(
        restService = get<AuthApi>(),
    )
}
