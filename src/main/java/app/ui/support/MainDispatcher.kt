package app.ui.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The main-thread dispatcher that the app's long-lived scopes run on.
 */
object MainDispatcher {
    fun get(): MainCoroutineDispatcher = Dispatchers.Main
}
