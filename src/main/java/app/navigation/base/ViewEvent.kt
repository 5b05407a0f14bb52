package app.navigation.base

import app.push.PushPermissionState
import app.push.PushToggleState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.tab.Tab

/**
 * What a view model asks of its screen ([BaseScreen], [BaseBottomSheetScreen]) or, through
 * EventBusHolder.viewEvents, of the app's root.
 */
// Inside this class the name ViewEvent means the nested back event, so the subtypes name the outer class in full.
sealed class ViewEvent {
    /** Push [destination]; on the top-level navigator when [isTopLevel]. */
    data class NavigationEvent(val destination: Screen, val isTopLevel: Boolean = false) : app.navigation.base.ViewEvent()

    /** Replace the whole stack with [screen]. */
    data class NavigateEvent(val screen: Screen) : app.navigation.base.ViewEvent()

    /** Back: pop; in a sheet that can't pop, hide it and show [action] if there is one. */
    data class ViewEvent(val action: Screen? = null) : app.navigation.base.ViewEvent()

    data class ShowSheet(val sheet: Screen) : app.navigation.base.ViewEvent()

    data class SendEvent(val value: Any?) : app.navigation.base.ViewEvent()

    data object Finish : app.navigation.base.ViewEvent()

    class Dismiss : app.navigation.base.ViewEvent()

    data class PushToggle(val state: PushToggleState) : app.navigation.base.ViewEvent()

    data class PushPermissionNavigation(val state: PushPermissionState) : app.navigation.base.ViewEvent()

    data class TabSelected(val tab: Tab) : app.navigation.base.ViewEvent()

    data class PlayAudio(val screen: Screen) : app.navigation.base.ViewEvent()
}
