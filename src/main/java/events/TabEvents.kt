package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Bottom-bar events for the tabs' screens. */
object TabEvents {
    /** The selected tab was tapped again. */
    val tabReselected = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Whether an expandable part of a tab is open; every tab tap collapses it. */
    val isExpanded = MutableStateFlow(false)
}
