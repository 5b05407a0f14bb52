/*
 * Immutable state for the article screen; its empty defaults form the initial value.
 */
package app.article

import sharedcomponents.AudioItemData

data class ArticleViewState(
    val url: String = "",
    val accessToken: String = "",
    val cookieInformation: String = "",
    val isPlaying: Boolean = false,
    val queue: List<AudioItemData> = emptyList(),
)
