/*
 * Immutable screen state; the defaults describe the view before any load.
 */
package app.article.layout

data class ReadViewState(
    val currentDate: String = "",
    val isRefreshing: Boolean = false,
    val showEmptyState: Boolean = false,
    val items: List<ListItem> = listOf()

)
