/*
 * On each invoke, passes the state's current item to the action, even when that item is null.
 */
package alvovio

import app.audio.AudioPlaybackController.AudioState
import sharedcomponents.AudioItemData

internal class ForwardItemAction(private val action: (AudioItemData?) -> Unit, private val state: AudioState): () -> Unit {
    override fun invoke() {
        action(state.item)
    }
}
