package app.navigation.base

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.ui.support.OnLifecycleEvent
import cafe.adriel.voyager.core.screen.Screen

/**
 * Abstract base class for a modal screen.
 *
 * This class defines the basic structure and behavior of a modal screen,
 * including its content and whether it can be dismissed with a back press.
 */
internal abstract class BaseModalScreen : Screen {

    @Composable
    override fun Content() {
        val state = rememberModalState()

        // Every lifecycle event of this screen reaches the state holder, whose default handler
        // does nothing.
        OnLifecycleEvent { _, event ->
            state.onLifecycleEvent(event)
        }

        ModalBody(
            state = state
        )

        // This handler is always enabled, so back presses are intercepted even when isDismissible
        // is false. A non-dismissible modal then ignores them rather than passing them on.
        BackHandler {
            if (isDismissible) {
                state.dismiss()
            }
        }
    }

    /**
     * Composable function that defines the UI content of the modal.
     * Must be implemented by concrete subclasses to provide the specific UI for the modal screen.
     *
     * @param state The [ModalStateHolder] of this modal screen.
     */
    @Composable
    abstract fun ModalBody(state: ModalStateHolder)

    /**
     * Determines if the modal can be dismissed with a back press.
     * Defaults to `true`.
     *
     * @return `true` if a back press should dismiss the modal, `false` otherwise.
     */
    open val isDismissible: Boolean = true

    /**
     * Remembers and returns the [ModalStateHolder] for this modal screen.
     * Must be implemented by concrete subclasses to provide their specific state holder.
     *
     * @return The [ModalStateHolder] instance.
     */
    @Composable
    abstract fun rememberModalState(): ModalStateHolder
}
