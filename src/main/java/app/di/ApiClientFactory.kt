package app.di

import app.sync.GetPodcastsUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetPodcastsUseCase whose only dependency is the AuthApi.
 */
internal val apiClientFactory: KoinScope.(InstanceParams) -> Any = {
    GetPodcastsUseCase(
        authApi = get<AuthApi>(),
    )
}
