package app.di

import app.sync.GetPodcastEpisodesUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetPodcastEpisodesUseCase whose only dependency is the AuthApi.
 */
internal val apiServiceFactory: KoinScope.(InstanceParams) -> Any = {
    GetPodcastEpisodesUseCase(
        authApi = get<AuthApi>(),
    )
}
