package app.navigation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.support.LifecycleEventEffect
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import org.koin.core.component.KoinComponent

/**
 * Abstract base class for a bottom sheet screen.
 *
 * This class defines the basic structure and behavior of a bottom sheet,
 * including its content and how it reacts to the events of its view model.
 */
internal abstract class BaseBottomSheetScreen : Screen, KoinComponent {

    /**
     * Renders the content of the bottom sheet.
     *
     * This composable function is responsible for initializing the view model,
     * observing its events, and displaying the sheet's UI content.
     */
    @Composable
    override fun Content() {
        // The view model is fetched before the effects below, since both of them capture it.
        val viewModel = rememberSheetState()
        val sheetState = LocalBottomSheetNavigator.current

        LifecycleEventEffect { _, event ->
            viewModel.onLifecycleEvent(event)
        }

        // Because it is keyed on Unit, this collector starts once when the sheet enters
        // composition and is not restarted on recomposition. Leaving composition cancels it.
        LaunchedEffect(Unit) {
            // Only navigation, view and dismiss events are acted on here. Every other event type
            // is collected and dropped.
            viewModel.events.collect { event ->
                when (event) {
                    is ViewEvent.NavigationEvent -> {
                        sheetState.f(event.destination)
                    }

                    is ViewEvent.ViewEvent -> {
                        // The event's action is used only when b() is false. Otherwise it is
                        // discarded.
                        if (sheetState.b()) {
                            sheetState.e()
                        } else {
                            sheetState.c()
                            event.action?.let {
                                sheetState.h(it)
                            }
                        }
                    }

                    is ViewEvent.Dismiss -> sheetState.c()

                    else -> Unit
                }
            }
        }

        SheetContent(
            viewModel = viewModel
        )
    }

    /**
     * Composable function that defines the UI content of the sheet.
     * Must be implemented by concrete subclasses to provide the specific UI for the sheet.
     */
    @Composable
    abstract fun SheetContent(viewModel: BaseViewModel)

    /**
     * Remembers and returns the [BaseViewModel] for this sheet screen.
     * Must be implemented by concrete subclasses to provide their specific ViewModel.
     *
     * @return The [BaseViewModel] instance.
     */
    @Composable
    abstract fun rememberSheetState(): BaseViewModel
}
