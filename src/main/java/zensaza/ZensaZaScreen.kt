package zensaza

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseBottomSheetScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.koin.koinScreenModel
import org.koin.core.parameter.parametersOf
import sharedcomponents.AudioItemData

class ZensaZaScreen(
    private val audioItemData: AudioItemData,
    private val queueItems: List<AudioItemData>
) : BaseBottomSheetScreen() {

    @Composable
    override fun SheetContent(screenModel: BaseViewModel) {
        // The cast only holds if the base class passes in the model returned by setViewModel; any
        // other model type throws ClassCastException here.
        View(screenModel = screenModel as ZensaZaScreenModel)
    }

    @Composable
    fun View(
        screenModel: ZensaZaScreenModel
    ) {
        val state by screenModel.state.collectAsState()
        // Always enabled, so system back goes to onBackPressed instead of the sheet's default
        // dismissal.
        BackHandler(enabled = true) {
            screenModel.onBackPressed()
        }
        ZensaZaContent(
            viewData = state.viewData,
            onShareClick = screenModel::onShareClick,
            onListenClick = screenModel::onListenClick,
            onAddAsNextClick = screenModel::addAsNextClick,
            onOpenQueueClick = screenModel::openQueue,
            onAddToQueueClick = screenModel::onAddToQueue,
            onCloseClicks = screenModel::onCloseClicks,
        )
    }

    @Composable
    override fun setViewModel(): ZensaZaScreenModel {
        // The Koin definition receives these two parameters in this order.
        return koinScreenModel { parametersOf(audioItemData, queueItems) }
    }
}
