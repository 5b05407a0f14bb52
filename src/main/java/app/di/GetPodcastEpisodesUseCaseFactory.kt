/*
 * Koin definition that builds a GetPodcastEpisodesUseCase whose only dependency, restService, is
 * this scope's AuthApi.
 */
package app.di

import app.sync.GetPodcastEpisodesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val getPodcastEpisodesUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetPodcastEpisodesUseCase(
        restService = get<AuthApi>(),
    )
}
