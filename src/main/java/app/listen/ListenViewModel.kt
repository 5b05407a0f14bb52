/*
 * Drives the listen screen by loading listen content and up to five podcasts, keeping them in view
 * state, and merging that state with the audio player's state so article rows follow playback.
 * Each ON_START runs fetchContent, which also fills the private podcasts and audioArticles lists.
 * Later taps look items up by id in those lists to open a sheet, navigate or start playback. Until
 * a fetch succeeds the lists are empty, so those actions do nothing. Around each fetch the shared
 * loading flag on EventBusHolder is switched on and off.
 */
package app.listen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.GetListenContentUseCase
import app.sync.GetPodcastsUseCase
import app.sync.UseCase.Result
import app.sync.combine as combineResults
import app.ui.support.updateAllAudioItems
import app.ui.support.DateFormatter
import app.ui.support.EventBusHolder
import timber.log.Timber
import zensaza.ZensaZaScreen
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ListenContentResponse
import dk.dorvarel.model.response.PodcastItemResponse
import dk.dorvarel.model.response.PodcastResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import tallerex.TalleRexScreen
import ralrenix.PodcastListScreen
import app.screens.profile.ProfileScreen
import sharedcomponents.AudioItemData

class ListenViewModel(
    private val listenContentUseCase: GetListenContentUseCase,
    private val podcastsUseCase: GetPodcastsUseCase,
    private val audioManager: AudioPlaybackController,
    private val textManager: StringProvider,
    private val appDatabase: AppDatabase,
) : BaseViewModel<ListenViewModel.ListenViewState>(ListenViewState()) {

    /**
     * The default currentDate is computed each time a ListenViewState is built without one, so it
     * is fixed at construction and not refreshed later.
     */
    data class ListenViewState(
        val currentDate: String = DateFormatter.formatLongToday(),
        val showEmptyState: Boolean = false,
        val isRefreshing: Boolean = false,
        val articleItems: List<AudioItemData> = emptyList(),
        val podcastItems: List<ListenPodcastViewData> = emptyList(),
    )

    companion object

    // Combine UI state with audio state for reactive updates
    val uiState = combine(
        state,
        audioManager.state
    ) { state, audioState ->
        val updatedArticleItems = updateAllAudioItems(
            state.articleItems,
            audioState,
            appDatabase,
            textManager
        )

        // Only article items are rewritten against the audio state on each emission from either
        // flow; podcast items and flags pass through unchanged.
        state.copy(articleItems = updatedArticleItems)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ListenViewState()
    )

    /**
     * Raw responses from the last successful fetch, kept for id lookups; a failed fetch leaves
     * them as they were.
     */
    private var podcasts: List<PodcastItemResponse> = emptyList()
    private var audioArticles: List<Article> = emptyList()

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            // Any other lifecycle event is ignored, so content reloads every time the screen
            // starts again.
            Lifecycle.Event.ON_START -> refresh()
            else -> {}
        }
    }

    private suspend fun fetchContent() {
        EventBusHolder.loadingState().value = true

        // The listen content call is evaluated first, then the podcasts call as the argument,
        // asking for a limit of 5.
        val combinedResult = listenContentUseCase.execute(GetListenContentUseCase.NoParam())
            .combineResults(
                podcastsUseCase.execute(
                    GetPodcastsUseCase.PodcastsParam(
                        limit = 5
                    )
                )
            )

        // On failure, showEmptyState is set but the previous articleItems and podcastItems stay in
        // state.
        if (combinedResult is Result.Failure) {
            EventBusHolder.loadingState().value = false
            val throwable = combinedResult.error
            // The error is only logged when a logging tree is planted.
            if (Timber.treeCount > 0) {
                Timber.e(throwable, "Error getting listen content")
            }
            mutableState.updateAndGet {
                it.copy(showEmptyState = true)
            }
            return
        }

        // The success body is destructured as a pair: feed first, podcasts second.
        val (feedResponse, podcastsResponse) = (combinedResult as Result.Success).body

        podcasts = podcastsResponse.podcasts

        audioArticles = feedResponse.audioArticles

        // The loading flag is cleared before the new items reach the view state.
        EventBusHolder.loadingState().value = false

        // Convert articles to AudioItemData using UI model
        val updatedAudioItems = audioArticles.map {
            AudioItemData(article = it, textManager = textManager)
        }
        
        val updatedPodcastItems = podcasts.map {
            ListenPodcastViewData(response = it)
        }

        // Only articles decide the empty state; for example, 0 articles with 3 podcasts gives
        // showEmptyState true while podcastItems still holds 3 entries.
        mutableState
            .updateAndGet {
                it.copy(
                    showEmptyState = updatedAudioItems.isEmpty(),
                    articleItems = updatedAudioItems,
                    podcastItems = updatedPodcastItems
                )
            }

    }

    // Navigate to action modal using UI data model
    fun openItemMenu(audioItemData: AudioItemData) = viewModelScope.launch {
        // Matches itemId against the fetched articles, and nothing is emitted if no article has
        // that id. The queue is every fetched article in fetch order, including the current one.
        val article = audioArticles.find { it.id == audioItemData.itemId }
        article?.let {
            val currentItem = AudioItemData(article = it, textManager = textManager)
            val queueItems = audioArticles.map { art -> art.toAudioItem(textManager) }
            events.emit(
                ViewEvent.ShowSheet(
                    ZensaZaScreen(currentItem, queueItems)
                )
            )
        }
    }

    // Navigate to TalleRexScreen with the tapped podcast
    fun openPodcast(item: ListenPodcastViewData) = viewModelScope.launch {
        // The full response is looked up by id because the screen needs it; with no match no
        // navigation happens.
        val podcast = podcasts.find { it.id == item.id }
        podcast?.let {
            events.emit(ViewEvent.NavigationEvent(
                TalleRexScreen(podcast = it)
            ))
        }
    }

    // Navigate to PodcastListScreen
    fun openPodcastList() = viewModelScope.launch {
        events.emit(ViewEvent.NavigationEvent(
            PodcastListScreen()
        ))
    }

    // Navigate to ProfileScreen
    fun openProfile() = viewModelScope.launch {
        // Marked top level, unlike the other navigation events here.
        events.emit(ViewEvent.NavigationEvent(
            ProfileScreen(),
            isTopLevel = true
        ))
    }

    fun pauseAudio() {
        audioManager.pause()
    }

    // Play a specific article with queue context
    fun playArticleQueue(audioItemData: AudioItemData) {
        // Plays the tapped article with the whole fetched list as its queue; an unknown id leaves
        // playback untouched.
        val article = audioArticles.find { it.id == audioItemData.itemId }
        article?.let {
            val currentAudioItem = it.toAudioItem(textManager)
            val queueAudioItems = audioArticles.map { art -> art.toAudioItem(textManager) }
            audioManager.play(currentAudioItem, queueAudioItems)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            fetchContent()
        }
    }

    /**
     * isRefreshing is reset after fetchContent returns, which it also does on failure, so the
     * indicator is cleared in both cases.
     */
    fun refreshWithIndicator() = viewModelScope.launch {
        mutableState.updateAndGet {
            it.copy(isRefreshing = true)
        }
        fetchContent()
        mutableState.updateAndGet {
            it.copy(isRefreshing = false)
        }
    }
}
