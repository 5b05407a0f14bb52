/*
 * Shows the player as a bottom sheet by binding a PlayerViewModel's view state to ModalPlayerView
 * and routing each view callback back to that view model. The toggledState given to the screen
 * becomes a Koin parameter when the view model is created. A player-screen view is tracked when
 * the content first enters composition.
 */
package alvovio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import analytics.AnalyticsManager
import app.navigation.base.BaseBottomSheetScreen
import cafe.adriel.voyager.koin.koinScreenModel
import org.koin.core.parameter.parametersOf
import sharedcomponents.AudioItemData

class ModalPlayerScreen(
    private val toggledState: QueueSelection
) : BaseBottomSheetScreen<PlayerViewModel>() {

    @Composable
    override fun SheetContent(screenModel: PlayerViewModel) {
        View(screenModel)
    }

    @Composable
    fun View(screenModel: PlayerViewModel) {
        val state by screenModel.viewState.collectAsState()
        // Keyed on Unit, so it runs once per entry into composition, and state-driven
        // recompositions do not resend the screen event.
        LaunchedEffect(Unit) {
            screenModel.analytics.trackScreen(AnalyticsManager.Screen.PlayerScreen)
        }

        ModalPlayerView(
            state.audioState,
            {
                dismissClicked(screenModel)
            },
            screenModel::openItemMenu,
            { screenModel.toggleState() },
            {
                rewindClicked(screenModel)
            },
            {
                pauseClicked(screenModel)
            },
            {
                playClicked(screenModel, it)
            },
            {
                forwardClicked(screenModel)
            },
            state.toggleState,
            screenModel::clearClicked,
            visibleQueue = state.visibleQueue,
            { screenModel.playByUuid(state.visibleQueue[it].audioItemData.uuid) },
            screenModel::onRemoveItemClick,
            queueViewData = state.queueViewData,
            { screenModel.playItem(state.audioState.item) },
            screenModel::playPrevious,
            screenModel::playNext
        )
    }

    private fun dismissClicked(screenModel: PlayerViewModel) {
        screenModel.onDismiss()
    }

    private fun rewindClicked(screenModel: PlayerViewModel) {
        screenModel.skipBackward()
    }

    private fun pauseClicked(screenModel: PlayerViewModel) {
        screenModel.pausePlayback()
    }

    private fun playClicked(screenModel: PlayerViewModel, item: AudioItemData?) {
        screenModel.playItem(item)
    }

    private fun forwardClicked(
        screenModel: PlayerViewModel
    ) {
        screenModel.skipForward()
    }

    @Composable
    override fun setViewModel(): PlayerViewModel {
        // Resolves the view model scoped to this screen and passes toggledState to its
        // construction.
        return koinScreenModel<PlayerViewModel> {
            parametersOf(toggledState)
        }
    }
}
