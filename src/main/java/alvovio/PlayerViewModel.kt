/*
 * Drives the modal player by merging its own selection state with the playback controller's state
 * into one view state. It forwards user actions to the controller and emits dismiss or navigation
 * events. The view state is recomputed whenever either source changes, starts collecting eagerly
 * and begins from a default state. A separate collector started in init watches for playback that
 * has ended, clears it and closes the screen.
 */
package alvovio

import zensaza.ZensaZaScreen
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.ui.support.updateAllAudioItems
import dk.dorvarel.database.AppDatabase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData

class PlayerViewModel(
    private val audioManager: AudioPlaybackController,
    private val toggledState: QueueSelection,
    private val textManager: StringProvider,
    private val appDatabase: AppDatabase
) : BaseViewModel<ModalPlayerViewState>(ModalPlayerViewState()) {

    /**
     * Each emission rebuilds the queue rows from the controller's current queue, with item data
     * refreshed through the database and text provider. The selection mode is taken from this view
     * model's own state.
     */
    val viewState: StateFlow<ModalPlayerViewState> = combine(state, audioManager.state) { currentState, audioState ->
        val queueViewData = QueueViewData(textManager)

            val queue = audioState.queue
            val updatedItems = updateAllAudioItems(queue, audioState, appDatabase, textManager)
            val newAudioStates = updatedItems.map { AudioStateViewData(it) }

            currentState.copy(
                audioState = audioState,
                queueViewData = queueViewData,
                visibleQueue = newAudioStates,
            )

    }.stateIn(viewModelScope, SharingStarted.Eagerly, ModalPlayerViewState())

    /**
     * Local copy of the selection mode. toggleState() flips it and mirrors it into the state.
     */
    private var toggleState: QueueSelection = toggledState



    init {
        // Seeds the state with the constructor's selection mode, so the first combined emission
        // already carries it.
        mutableState.update {
            it.copy(
                toggleState = toggleState,
            )
        }

    viewModelScope.launch {

                audioManager.state.collect {
                    // Playback that has ended closes the player.
                    if (it.isPlaybackStateEnded) {
                        audioManager.clearEnded()
                        events.emit(ViewEvent.Dismiss())
                    }
                }
            }
    }

    fun openItemMenu() = viewModelScope.launch {
        // Does nothing when no item is current. Otherwise it opens the item screen with the
        // current queue.
        val selected = viewState.value.audioState.item ?:return@launch
        events.emit(ViewEvent.NavigationEvent(ZensaZaScreen(selected, viewState.value.audioState.queue)))

    }

    fun playPrevious() = audioManager.previousOrRewind()
    fun playNext() = audioManager.nextIfAvailable()
    fun pausePlayback() = audioManager.pause()
    fun seekToStart() = audioManager.seekTo(0)
    // In whole seconds.
    fun seekTo(position: Int) = audioManager.seekTo(position)
    // uuid of an item of the upcoming queue
    fun playByUuid(uuid: String) = audioManager.playQueueItem(audioManager.state.value.queue.indexOfFirst { it.uuid == uuid })
    fun stopPlayback() = audioManager.stopPlayback(pauseOnly = false)
    fun clearClicked() = audioManager.clearUpcoming()
    fun onRemoveItemClick(item: AudioStateViewData) = audioManager.removeByUuid(item.audioItemData.uuid)
    /**
     * Closes the screen through an event without touching playback.
     */
    fun onDismiss() = viewModelScope.launch { events.emit(ViewEvent.Dismiss()) }


    fun playItem(item: AudioItemData?) {
        audioManager.play(item)
    }

    fun skipForward(){
        audioManager.skipForward()
    }
    fun skipBackward(){
        audioManager.skipBackward()
    }

    /**
     * Flips between the two selection modes: QueueSelectionNone becomes QueueSelectionItemNone,
     * and back again. The new mode is then written into the state, so viewState re-emits.
     */
    fun toggleState() {
        toggleState = when(toggleState){
            QueueSelection.QueueSelectionItem.QueueSelectionItemNone->{
                QueueSelection.QueueSelectionNone
            }
            QueueSelection.QueueSelectionNone -> {
                QueueSelection.QueueSelectionItem.QueueSelectionItemNone
            }
        }
        mutableState.update {
            it.copy(
                toggleState = toggleState,
            )
        }

    }
}
