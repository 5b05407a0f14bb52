package app.di

import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.listen.ListenViewModel
import app.sync.GetFeedUseCase
import app.sync.GetPodcastsUseCase
import dk.dorvarel.database.AppDatabase
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a ListenViewModel from two feed use cases, the playback controller, strings and the
 * database, all taken from this scope.
 */
internal val syncRepositoryFactory: KoinScope.(InstanceParams) -> Any = {
    ListenViewModel(
        getFeedUseCase = get<GetFeedUseCase>(),
        getPodcastsUseCase = get<GetPodcastsUseCase>(),
        audioPlaybackController = get<AudioPlaybackController>(),
        stringProvider = get<StringProvider>(),
        database = get<AppDatabase>(),
    )
}
