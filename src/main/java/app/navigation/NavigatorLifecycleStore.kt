/*
 * Holds, per navigator key, a concurrent map of NavigatorDisposable entries that are released
 * together.
 */
package app.navigation

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.lifecycle.NavigatorDisposable
import collections.concurrent.ConcurrentMapAdapter

@OptIn(InternalVoyagerApi::class)
object NavigatorLifecycleStore {
    private val disposables = ConcurrentMapAdapter<String, ConcurrentMapAdapter<String, NavigatorDisposable>>()

    // Drops everything kept for the navigator and disposes it.
    fun release(navigator: Navigator) {
        // A key with no entry yields null, so the call does nothing.
        disposables.remove(navigator.key)?.values?.forEach {
            it.onDispose(navigator)
        }
    }
}
