package app.util

import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent

/**
 * Opens [url] in the browser: the app's root starts the intent it receives on [EventBusHolder.eventBus].
 * The bus is unbounded, so this never suspends and works from WebView callbacks.
 */
fun openInBrowser(url: String) {
    EventBusHolder.eventBus.trySend(ExternalIntent.Browser(url = url))
}
