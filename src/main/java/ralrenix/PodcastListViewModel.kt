/*
 * Pages through the podcasts using the count already loaded as the offset, keeps the raw responses
 * for navigation and mirrors them as view states; failures are only logged.
 */
package ralrenix

import androidx.lifecycle.viewModelScope
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.GetPodcastsUseCase
import app.sync.UseCase.Result
import app.ui.support.EventBusHolder
import dk.dorvarel.model.response.PodcastItemResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tallerex.TalleRexScreen
import timber.log.Timber

/** The view model of [PodcastListScreen]: all podcasts, 20 a page. */
class PodcastListViewModel(
    private val getPodcastsUseCase: GetPodcastsUseCase,
) : BaseViewModel<PodcastListViewModel.PodcastListState>(PodcastListState()) {

    data class PodcastListState(val items: List<PodcastListItemViewState> = emptyList())

    /**
     * The raw responses loaded so far; their count is the next offset, for example 40 after two
     * full pages of 20.
     */
    private var podcasts = emptyList<PodcastItemResponse>()
    private var fetchJob: Job? = null

    init {
        onFetchNextPage()
    }

    /** Loads the page after the loaded podcasts; a call while a page is loading is dropped. */
    fun onFetchNextPage() {
        // A call made while a fetch is active is dropped, not queued, so two requests never ask
        // for the same offset at once.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            EventBusHolder.loadingState().value = true
            val result = getPodcastsUseCase.execute(GetPodcastsUseCase.PodcastsParam(limit = 20, offset = podcasts.size))
            EventBusHolder.loadingState().value = false
            when (result) {
                is Result.Success -> {
                    // Pages are appended; an empty page adds nothing, and the next call asks for
                    // the same offset again.
                    podcasts = podcasts + result.body.podcasts
                    mutableState.update { it.copy(items = podcasts.map(::PodcastListItemViewState)) }
                }
                is Result.Failure -> if (Timber.treeCount > 0) Timber.e(result.error, "Error getting podcasts")
            }
        }
    }

    fun goBack() = viewModelScope.launch { events.emit(ViewEvent.Back()) }

    fun openPodcast(item: PodcastListItemViewState) = viewModelScope.launch {
        // Looks the item up by id among the loaded responses; an id that is not found emits
        // nothing.
        podcasts.find { it.id == item.id }?.let { events.emit(ViewEvent.NavigationEvent(TalleRexScreen(it))) }
    }
}
