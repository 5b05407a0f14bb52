package app.navigation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation.util.topLevelNavigator
import app.ui.support.EventBusHolder
import app.ui.support.OnLifecycleEvent
import app.ui.support.LocalAppState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Abstract base class for a screen.
 *
 * This class defines the basic structure and behavior of a screen,
 * including its content and how it handles the events of its view model.
 */
abstract class BaseScreen<VM : BaseViewModel<*>> : Screen, KoinComponent {

    /**
     * Renders the content of the screen.
     *
     * This composable function initializes the view model, handles navigation events,
     * manages UI events and passes the composable to the second layer composable
     */
    @Composable
    override fun Content() {
        val viewModel = setViewModel()
        val navigator = LocalNavigator.currentOrThrow
        // This can be null when there is no top-level navigator.
        val topLevelNavigator = LocalNavigator.topLevelNavigator
        LocalAppState.current
        val sheetNavigator = LocalBottomSheetNavigator.current

        OnLifecycleEvent { _, event ->
            viewModel.onLifecycleEvent(event)
        }

        // Because it is keyed on Unit, one collector runs for as long as the screen stays in
        // composition.
        LaunchedEffect(Unit) {
            viewModel.events.collect { event ->
                if (Timber.treeCount > 0) {
                    Timber.d("Navigating to: $event")
                }
                // Events are handled one at a time inside collect, so the suspending emit for
                // SendEvent holds back later events until it returns. Dismiss is ignored here.
                when (event) {
                    is ViewEvent.NavigationEvent -> {
                        if (event.isTopLevel) {
                            // Top-level events fall back to the local navigator when no top-level
                            // navigator exists. Events that are not top-level always use the local
                            // navigator.
                            if (topLevelNavigator != null) {
                                topLevelNavigator.push(event.destination)
                            } else {
                                navigator.push(event.destination)
                            }
                        } else {
                            navigator.push(event.destination)
                        }
                    }

                    is ViewEvent.Back   -> navigator.pop()
                    is ViewEvent.ShowSheet   -> sheetNavigator.show(event.sheet)
                    is ViewEvent.SendEvent   -> EventBusHolder.viewEvents.emit(event.value)
                    is ViewEvent.Finish      -> navigator.popUntilRoot()
                    is ViewEvent.Dismiss     -> Unit
                    is ViewEvent.ReplaceAll -> navigator.replaceAll(event.screen)
                    // Tab, playback and permission events are the root's and the screens' own business.
                    else -> Unit
                }
            }
        }

        View(viewModel)
    }

    /**
     * Composable function that defines the UI content of the screen.
     * Must be implemented by concrete subclasses to provide the specific UI for the screen.
     */
    @Composable
    abstract fun View(screenModel: VM)

    /**
     * Remembers and returns the [BaseViewModel] for this screen.
     * Must be implemented by concrete subclasses to provide their specific ViewModel.
     */
    @Composable
    abstract fun setViewModel(): VM
}
