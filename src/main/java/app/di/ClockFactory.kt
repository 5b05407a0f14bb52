package app.di

import app.sync.GetShareLinkUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetShareLinkUseCase whose only dependency is the AuthApi.
 */
internal val clockFactory: KoinScope.(InstanceParams) -> Any = {
    GetShareLinkUseCase(
        authApi = get<AuthApi>(),
    )
}
