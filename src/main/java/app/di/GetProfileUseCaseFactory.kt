/*
 * Koin definition that builds a GetProfileUseCase on top of the AuthApi resolved here.
 */
package app.di

import app.sync.GetProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val getProfileUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetProfileUseCase(
        restService = get<AuthApi>(),
    )
}
