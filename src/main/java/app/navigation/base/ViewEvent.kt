package app.navigation.base

import app.push.PushPermissionState
import app.push.PushToggleState
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.tab.Tab

/**
 * What a view model asks of its screen ([BaseScreen], [BaseBottomSheetScreen]) or, through
 * EventBusHolder.viewEvents, of the app's root.
 */
sealed class ViewEvent {
    /** Push [destination]; on the top-level navigator when [isTopLevel]. */
    data class NavigationEvent(val destination: Screen, val isTopLevel: Boolean = false) : ViewEvent()

    /** Replace the whole stack with [screen]. */
    data class ReplaceAll(val screen: Screen) : ViewEvent()

    /** Back: pop; in a sheet that can't pop, hide it and show [nextSheet] if there is one. */
    data class Back(val nextSheet: Screen? = null) : ViewEvent()

    data class ShowSheet(val sheet: Screen) : ViewEvent()

    data class SendEvent(val value: Any?) : ViewEvent()

    data object Finish : ViewEvent()

    class Dismiss : ViewEvent()

    data class PushToggle(val state: PushToggleState) : ViewEvent()

    data class PushPermissionNavigation(val state: PushPermissionState) : ViewEvent()

    data class TabSelected(val tab: Tab) : ViewEvent()

    data class PlayAudio(val screen: Screen) : ViewEvent()
}
