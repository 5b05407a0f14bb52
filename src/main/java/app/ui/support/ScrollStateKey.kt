package app.ui.support

/**
 * Data class to hold scroll position information.
 */
internal data class ScrollPosition(
    val params: String, // the saved position is only restored when these match
    val index: Int,
    val scrollOffset: Int
)
