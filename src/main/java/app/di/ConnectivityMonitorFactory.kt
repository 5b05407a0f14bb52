package app.di

import app.sync.GetProfileUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetProfileUseCase whose only dependency is the AuthApi.
 */
internal val connectivityMonitorFactory: KoinScope.(InstanceParams) -> Any = {
    GetProfileUseCase(
        authApi = get<AuthApi>(),
    )
}
