package alvovio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseBottomSheetScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.koin.getScreenModel
import org.koin.core.parameter.parametersOf
import sharedcomponents.AudioItemData

class ModalPlayerScreen(
    private val toggledState: QueueSelection
) : BaseBottomSheetScreen() {

    @Composable
    override fun SheetContent(screenModel: BaseViewModel) {
        // The cast only succeeds if the model passed in comes from setViewModel below. Any other
        // BaseViewModel throws ClassCastException.
        View(screenModel as ModalPlayerScreenModel)
    }

    @Composable
    fun View(screenModel: ModalPlayerScreenModel) {
        val state by screenModel.viewState.collectAsState()
        // The Unit key runs this once each time the sheet enters composition, not on every
        // recomposition, so the screen is tracked once per showing.
        LaunchedEffect(Unit) {
            screenModel.tracker.trackScreen(TrackingModel.Screen.PlayerScreen)
        }

        // Most arguments are positional. The named ones must still sit at their declared
        // positions, so reordering them breaks compilation or swaps callbacks.
        ModalPlayerView(
            state.audioState,
            {
                dismissClicked(screenModel)
            },
            screenModel::zensaZaClicked,
            screenModel::toggleQueueClicked,
            {
                pauseClicked(screenModel)
            },
            {
                stopClicked(screenModel)
            },
            {
                handleSelection(screenModel, it)
            },
            {
                closeClicked(screenModel)
            },
            state.toggleState,
            screenModel::clearClicked,
            itemsToShow = state.visibleQueue,
            screenModel::onQueueItemClick,
            screenModel::onRemoveItemClick,
            queueViewData = state.queueViewData,
            screenModel::onEmptyQueuePlay,
            screenModel::rewindTrackClicks,
            screenModel::forwardTrackClicks
        )
    }

    private fun dismissClicked(screenModel: ModalPlayerScreenModel) {
        screenModel.onDismiss()
    }

    private fun pauseClicked(screenModel: ModalPlayerScreenModel) {
        screenModel.skipForward()
    }

    private fun stopClicked(screenModel: ModalPlayerScreenModel) {
        screenModel.stopPlayback()
    }

    private fun handleSelection(screenModel: ModalPlayerScreenModel, item: AudioItemData) {
        screenModel.playItem(item)
    }

    private fun closeClicked(
        screenModel: ModalPlayerScreenModel
    ) {
        screenModel.playNext()
    }

    @Composable
    override fun setViewModel(): ModalPlayerScreenModel {
        return getScreenModel<ModalPlayerScreenModel> {
            // Koin receives toggledState as the model's creation parameter.
            parametersOf(toggledState)
        }
    }
}
