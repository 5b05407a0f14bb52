package app.navigation.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.support.OnLifecycleEvent
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator
import org.koin.core.component.KoinComponent

/**
 * Abstract base class for a bottom sheet screen.
 *
 * This class defines the basic structure and behavior of a bottom sheet,
 * including its content and how it reacts to the events of its view model.
 */
abstract class BaseBottomSheetScreen<VM : BaseViewModel<*>> : Screen, KoinComponent {

    /**
     * Renders the content of the bottom sheet.
     *
     * This composable function is responsible for initializing the view model,
     * observing its events, and displaying the sheet's UI content.
     */
    @Composable
    override fun Content() {
        // The view model is fetched before the effects below, since both of them capture it.
        val viewModel = setViewModel()
        val sheetNavigator = LocalBottomSheetNavigator.current

        OnLifecycleEvent { _, event ->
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
                        sheetNavigator.push(event.destination)
                    }

                    is ViewEvent.Back -> {
                        // The event's next sheet is used only when the sheet can't pop. Otherwise it is
                        // discarded.
                        if (sheetNavigator.canPop) {
                            sheetNavigator.pop()
                        } else {
                            sheetNavigator.hide()
                            event.nextSheet?.let {
                                sheetNavigator.show(it)
                            }
                        }
                    }

                    is ViewEvent.Dismiss -> sheetNavigator.hide()

                    else -> Unit
                }
            }
        }

        SheetContent(
            screenModel = viewModel
        )
    }

    /**
     * Composable function that defines the UI content of the sheet.
     * Must be implemented by concrete subclasses to provide the specific UI for the sheet.
     */
    @Composable
    abstract fun SheetContent(screenModel: VM)

    /**
     * Remembers and returns the [BaseViewModel] for this sheet screen.
     * Must be implemented by concrete subclasses to provide their specific ViewModel.
     *
     * @return The [BaseViewModel] instance.
     */
    @Composable
    abstract fun setViewModel(): VM
}
