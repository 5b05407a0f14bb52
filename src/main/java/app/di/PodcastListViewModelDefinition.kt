/*
 * Builds a PodcastListViewModel for Koin from the scope's GetPodcastsUseCase, looked up with no
 * qualifier, and never reads params.
 */
package app.di

import app.sync.GetPodcastsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ralrenix.PodcastListViewModel

/**
 * Each invoke does a fresh scope lookup.
 */
class PodcastListViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a PodcastListViewModel. Its only dependency is GetPodcastsUseCase.
        return PodcastListViewModel(
            scope.get<GetPodcastsUseCase>(null, null)
        )
    }
}
