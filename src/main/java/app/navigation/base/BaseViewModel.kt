package app.navigation.base

import analytics.AnalyticsManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cafe.adriel.voyager.core.model.ScreenModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base of the view models of the screens: the screen's state, the navigation events that [BaseScreen] and
 * [BaseBottomSheetScreen] act on, and the analytics. It is a Voyager [ScreenModel], so the screens take it from
 * Koin with koinScreenModel, and an androidx [ViewModel], whose scope ends when Voyager disposes it.
 */
abstract class BaseViewModel<S>(initialState: S) : ViewModel(), ScreenModel, KoinComponent {

    val mutableState = MutableStateFlow(initialState)

    val state: StateFlow<S> = mutableState.asStateFlow()

    val events = MutableSharedFlow<ViewEvent>()

    val analytics: AnalyticsManager by inject()

    open fun onLifecycleEvent(event: Lifecycle.Event) = Unit

    override fun onDispose() {
        viewModelScope.cancel()
    }
}
