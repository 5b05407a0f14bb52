package app.ui.support

import app.update.UpdateRequiredEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app-wide events that pass between the view models, the use cases and the app's root (MainActivity),
 * one member per purpose.
 */
object EventBusHolder {
    private val loading = MutableStateFlow(false)

    /** True while a request that the user waits on runs; the bottom bar shows a loading bar. */
    fun loadingState(): MutableStateFlow<Boolean> = loading

    /** Intents to other apps (phone, e-mail, share, browser, store) that the root starts. */
    val externalIntents = Channel<ExternalIntent>(Channel.UNLIMITED)

    /** Navigation that the root carries out: ViewEvents (tabs, screens, sheets) and the values screens send. */
    val viewEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    /** True once the session has ended (log out, refused token refresh); the root goes back to login. */
    val resetEvent = MutableStateFlow(false)

    /** A newer app version is required; the root sends the user to the store. */
    val updates = MutableSharedFlow<UpdateRequiredEvent>(replay = 1)

    /** Whether the article page in the WebView has finished loading. */
    val articleLoaded = MutableStateFlow(false)

    /** Whether playback was asked to stop when the article screen closed. */
    val stopRequested = MutableStateFlow(false)
}
