/*
 * Shows the podcast list. It gets its view model from Koin and collects the model's state flow as
 * Compose state. It then passes the current items to PodcastListView, along with the back, open
 * and next-page callbacks.
 */
package ralrenix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel

class PodcastListScreen : BaseScreen<PodcastListViewModel>() {

    @Composable
    override fun setViewModel(): PodcastListViewModel =
        koinScreenModel()

    @Composable
    override fun View(screenModel: PodcastListViewModel) {
        // Recomposes this view each time the model emits a new state.
        val state = screenModel.state.collectAsState()

        LaunchedEffect(Unit) {
        }
        currentState(state).items.apply {
            // goBack and openPodcast are passed by position, so their order must follow
            // PodcastListView's parameter order.
            PodcastListView(
                items = this,
                screenModel::goBack,
                screenModel::openPodcast,
                onFetchNextPage = screenModel::onFetchNextPage
            )
        }
    }

    /**
     * Reading value inside composition subscribes the calling composable to later state changes.
     */
    private fun currentState(state: State<PodcastListViewModel.PodcastListState>) = state.value

}
