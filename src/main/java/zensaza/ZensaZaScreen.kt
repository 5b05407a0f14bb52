/*
 * Shows a bottom-sheet menu for one audio item and its queue. The sheet gets a ZensaZaViewModel
 * from Koin built from both, draws ZensaZaContent from the view model's state flow, and sends
 * every button click and the system back press to that view model.
 */
package zensaza

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseBottomSheetScreen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import org.koin.core.parameter.parametersOf
import sharedcomponents.AudioItemData

class ZensaZaScreen(
    private val audioItemData: AudioItemData,
    private val queueItems: List<AudioItemData>
) : BaseBottomSheetScreen<ZensaZaViewModel>() {

    // Its own key per sheet, so a menu opened for another item gets a view model of its own.
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun SheetContent(screenModel: ZensaZaViewModel) {
        View(screenModel = screenModel)
    }

    @Composable
    fun View(
        screenModel: ZensaZaViewModel
    ) {
        val state by screenModel.state.collectAsState()
        // Always enabled, so while this sheet is shown the system back press goes to the view
        // model's onBackPressed instead of the default back handling.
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
    override fun setViewModel(): ZensaZaViewModel {
        // Passes the item and the queue to Koin as parameters, in this order, for the view model's
        // definition to read.
        return koinScreenModel { parametersOf(audioItemData, queueItems) }
    }
}
