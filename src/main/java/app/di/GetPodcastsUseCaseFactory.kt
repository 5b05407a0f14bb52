/*
 * Koin definition that builds a GetPodcastsUseCase, with the scope's AuthApi as restService.
 */
package app.di

import app.sync.GetPodcastsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val getPodcastsUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetPodcastsUseCase(
        restService = get<AuthApi>(),
    )
}
