/*
 * Immutable snapshot the modal player screen renders: playback state, queue selection mode, queue
 * labels and queue rows, each defaulted.
 */
package alvovio

import app.audio.AudioPlaybackController

data class ModalPlayerViewState(
    val audioState: AudioPlaybackController.AudioState = AudioPlaybackController.AudioState(),
    val toggleState: QueueSelection = QueueSelection.QueueSelectionNone,
    val queueViewData: QueueViewData = QueueViewData(),
    val visibleQueue : List<AudioStateViewData> = emptyList(),
)
