package app.di

import app.sync.GetHomeFeedUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetHomeFeedUseCase whose only dependency is the AuthApi.
 */
internal val retryPolicyFactory: KoinScope.(InstanceParams) -> Any = {
    GetHomeFeedUseCase(
        authApi = get<AuthApi>(),
    )
}
