/*
 * Forwards each broadcast this receiver gets to the listener currently held in a Compose State.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State

class SystemEventReceiver(private val eventListener: State<(Intent?) -> Unit>) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Reading the value at delivery time runs a listener that was replaced after registration.
        eventListener.value(intent)
    }

}
