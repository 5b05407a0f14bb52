package zensaza

import alvovio.ModalPlayerScreen
import alvovio.QueueSelection
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.GetShareLinkUseCase
import app.sync.UseCase.Result
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import dk.dorvarel.R
import dk.dorvarel.database.AppDatabase
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData
import timber.log.Timber

/** The item menu sheet's view model: the actions on [item], with [queue] the list it was opened from. */
class ZensaZaViewModel(
    private val controller: AudioPlaybackController,
    private val item: AudioItemData,
    private val queue: List<AudioItemData>,
    private val getShareLinkUseCase: GetShareLinkUseCase,
    private val strings: StringProvider,
    private val database: AppDatabase,
) : BaseViewModel<ZensaZaViewModel.ZensaZaViewState>(ZensaZaViewState(item)) {

    data class ZensaZaViewState(val viewData: AudioItemData)

    /** Asks the API for the item's share link and hands it to Android's share sheet. */
    fun onShareClick() = viewModelScope.launch {
        when (val result = getShareLinkUseCase.execute(GetShareLinkUseCase.GetShareLinkParam(item.itemId))) {
            is Result.Success -> {
                EventBusHolder.externalIntents.send(ExternalIntent.Share(result.body, strings.formatString(R.string.zensaza_share_chooser)))
                events.emit(ViewEvent.Dismiss())
            }
            is Result.Failure -> if (Timber.treeCount > 0) Timber.e(result.error, "Error getting share link")
        }
    }

    fun onListenClick() = dismissAfter { controller.play(item, queue) }

    fun addAsNextClick() = dismissAfter { controller.playNext(item) }

    fun onAddToQueue() = dismissAfter { controller.addToQueue(item) }

    /** Hides the menu and shows the full player with its queue. */
    fun openQueue() = viewModelScope.launch {
        events.emit(ViewEvent.Back(nextSheet = ModalPlayerScreen(QueueSelection.QueueSelectionItem.QueueSelectionItemNone)))
    }

    fun onCloseClicks() = dismissAfter {}

    /** Back: to the sheet below, or the menu hides. */
    fun onBackPressed() = viewModelScope.launch { events.emit(ViewEvent.Back()) }

    private fun dismissAfter(action: () -> Unit) = viewModelScope.launch {
        action()
        events.emit(ViewEvent.Dismiss())
    }
}
