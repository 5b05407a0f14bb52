package app.di

import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.sync.GetPodcastEpisodesUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.model.response.PodcastItemResponse
import tallerex.TalleRexViewModel

class TalleRexViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a TalleRexViewModel. PodcastItemResponse comes from the scope by type, not
        // from params, so it must be registered or declared there before this runs.
        return TalleRexViewModel(
            scope.get<PodcastItemResponse>(null, null),
            scope.get<GetPodcastEpisodesUseCase>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<AudioPlaybackController>(null, null),
            scope.get<AppDatabase>(null, null)
        )
    }
}
