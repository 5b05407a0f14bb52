package app.di

import app.sync.GetPodcastsUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ralrenix.PlaylistRepository

class PlaylistRepositoryDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a PlaylistRepository. Its only dependency is GetPodcastsUseCase.
        return PlaylistRepository(
            scope.get<GetPodcastsUseCase>(null, null)
        )
    }
}
