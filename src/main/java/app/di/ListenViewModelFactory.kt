/*
 * Koin definition that builds a ListenViewModel from five scope lookups: the Listen content and
 * podcasts use cases, AudioPlaybackController as audioManager, StringProvider as textManager, and
 * AppDatabase.
 */
package app.di

import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.listen.ListenViewModel
import app.sync.GetListenContentUseCase
import app.sync.GetPodcastsUseCase
import dk.dorvarel.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val listenViewModelFactory: Scope.(ParametersHolder) -> Any = {
    ListenViewModel(
        listenContentUseCase = get<GetListenContentUseCase>(),
        podcastsUseCase = get<GetPodcastsUseCase>(),
        audioManager = get<AudioPlaybackController>(),
        textManager = get<StringProvider>(),
        appDatabase = get<AppDatabase>(),
    )
}
