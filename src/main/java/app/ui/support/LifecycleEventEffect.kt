/*
 * Forwards each lifecycle event of the current LifecycleOwner to a caller's handler while the
 * composable stays composed, through an observer that a DisposableEffect registers and
 * LifecycleObserverDisposable removes.
 */
package app.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the owner: a new owner disposes the old observer and registers one on the new
    // lifecycle, while a changed handler alone does not re-register.
    DisposableEffect(lifecycleOwner.value) {
        registerLifecycleObserver(lifecycleOwner, eventHandler)
    }
}

private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycleOwner: State<LifecycleOwner>,
    onEvent: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
): DisposableEffectResult {
    val lifecycle = lifecycleOwner.value.lifecycle
    // 1. Create the observer
    val observer = LifecycleEventObserver { owner, event ->
        dispatchLifecycleEvent(onEvent, owner, event)
    }
    // 2. Add it to the lifecycle
    lifecycle.addObserver(observer)
    // 3. Return the cleanup object
    return LifecycleObserverDisposable(lifecycle, observer)

}

private fun dispatchLifecycleEvent(
    onEvent: State<(LifecycleOwner, Lifecycle.Event) -> Unit>,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Reading the state here, at event time, is what lets a newer handler lambda take effect
    // without re-registering the observer.
    onEvent.value(owner, event)
}
