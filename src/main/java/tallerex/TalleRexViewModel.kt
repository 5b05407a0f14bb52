/*
 * Loads a podcast's episodes in pages of 20 and exposes them as screen state combined with live
 * playback state. The constructor starts the first fetch. loadNextPage advances the page counter
 * and fetches again, and each success appends to the accumulated episode list and republishes the
 * whole list as AudioItemData. stateFlow merges that state with the audio controller's state, so
 * the UI should collect stateFlow rather than the base state. The menu and play actions use the
 * accumulated list as their queue, so the queue holds only the pages loaded so far.
 */
package tallerex

import zensaza.ZensaZaScreen
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.UseCase.Result
import app.sync.GetPodcastEpisodesUseCase
import app.ui.support.EventBusHolder
import app.ui.support.updateAllAudioItems
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.model.response.PodcastEpisodeItemResponse
import dk.dorvarel.model.response.PodcastItemResponse
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import sharedcomponents.AudioItemData

internal class TalleRexViewModel(
    private val podcast: PodcastItemResponse,
    private val getPodcastEpisodesUseCase: GetPodcastEpisodesUseCase,
    private val textManager: StringProvider,
    private val audioManager: AudioPlaybackController,
    private val appDatabase: AppDatabase
) :
    BaseViewModel<TalleRexViewState>(TalleRexViewState()) {

    /**
     * Zero-based page index, and the request offset is page * 20.
     */
    private var page: Int = 0

    private var episodes = emptyList<PodcastEpisodeItemResponse>()

    /**
     * Re-emits whenever the view state or the playback state changes, rewriting the episode rows
     * through updateAllAudioItems. Eagerly starts collecting at creation, and an empty state is
     * the value until the first combination.
     */
    val stateFlow = combine(state, audioManager.state) { state, audio ->
        state.copy(episodes = updateAllAudioItems(state.episodes, audio, appDatabase, textManager))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TalleRexViewState())

    init {
        fetchEpisodes()
    }

    private fun fetchEpisodes() {
        viewModelScope.launch {
            // The shared loading flag is cleared again in both result branches below.
            EventBusHolder.loadingState().value = true
            // With page = 2 the request asks for 20 rows at offset 40, which is rows 40 to 59.
            when (val result = getPodcastEpisodesUseCase.execute(
                GetPodcastEpisodesUseCase.PodcastEpisodesParam(
                    id = podcast.id,
                    limit = 20,
                    offset = page * 20
                )
            )) {
                is Result.Success -> {
                    EventBusHolder.loadingState().value = false
                    // Pages are appended, not replaced. This list keeps every loaded page and
                    // feeds the queues built in openItemMenu and playEpisode.
                    episodes = episodes + result.body.episodes
                    mutableState.update {
                        // The header fields are set from the podcast on every successful page, not
                        // only the first.
                        it.copy(
                            logo = podcast.logo,
                            title = podcast.title,
                            description = podcast.description,
                            episodes = episodes.map {
                                AudioItemData(it, textManager)
                            }
                        )
                    }
                }

                is Result.Failure -> {
                    EventBusHolder.loadingState().value = false
                    page -= 1
                    // Only log when a logger is installed
                    if (Timber.treeCount > 0) {
                        Timber.e(result.error, "Error getting podcasts")
                    }
                }
            }
        }
    }

    /**
     * Opens the sheet with the tapped item and a queue of every episode loaded so far, rebuilt as
     * new AudioItemData.
     */
    fun openItemMenu(audioItemData: AudioItemData) = viewModelScope.launch {
        events.emit(
            ViewEvent.ShowSheet(
                ZensaZaScreen(
                    audioItemData = audioItemData,
                    queueItems = episodes.map { AudioItemData(it, textManager) })
            )
        )
    }

    /**
     * The page is incremented before fetching so the offset skips rows already loaded. On failure
     * the page is rolled back, so the next call asks for the same rows again.
     */
    fun loadNextPage() = viewModelScope.launch {
        page += 1
        fetchEpisodes()
    }

    fun pause() {
        audioManager.pause()
    }

    /**
     * Hands the controller the tapped item, with all loaded episodes as the queue.
     */
    fun playEpisode(audioItemData: AudioItemData) {
        audioManager.play(audioItemData, episodes.map { AudioItemData(it, textManager) })
    }
}
