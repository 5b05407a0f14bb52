package app.navigation.base

import androidx.lifecycle.Lifecycle
import app.ui.support.EventBusHolder
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.launch

/**
 * Base class for the state holders of modal screens.
 */
internal abstract class ModalStateHolder : ScreenModel {

    /**
     * Emits a null value on the shared event bus.
     */
    open fun dismiss() {
        // The emission runs in screenModelScope, so dismiss returns before it happens. It is
        // cancelled if the model is disposed first.
        screenModelScope.launch {
            EventBusHolder.viewEvents.emit(value = null)
        }
    }

    /**
     * Called for each lifecycle event of the hosting screen; does nothing by default.
     */
    open fun onLifecycleEvent(event: Lifecycle.Event) {
    }
}
