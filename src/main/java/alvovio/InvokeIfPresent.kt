/*
 * Runs the action only when the captured state holds a non-null item at invoke time.
 */
package alvovio

import app.audio.AudioPlaybackController.AudioState

internal class InvokeIfPresent(private val state: AudioState, private val action: () -> Unit): Function0<Unit?> {
    override fun invoke(){
        state.item?.let{action()}
    }
}
