/*
 * Renders one lazy-list row per index by reading the article at that position and handing it, with
 * the click callback, to the composable for its layout.
 */
package app.article.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dk.dorvarel.model.ArticleViewData
import dk.dorvarel.model.response.ArticleLayout

// Shows each article of the list with the composable that fits its layout.
class ItemsIndexedContent(
    private val items: List<ArticleViewData>,
    private val onArticleClick: (ArticleViewData) -> Unit
) {
    /**
     * Needs a LazyItemScope receiver, so it runs inside a lazy list item block; index must be a
     * valid position in items or the lookup throws.
     */
    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        val article = items[index]
        when (article.layout) {
            ArticleLayout.NO_IMAGE -> readHorizontalArticleNoImage(article, onArticleClick)

            ArticleLayout.WITH_IMAGE_LARGE -> readHorizontalArticleWithLargeImage(
                article,
                onArticleClick
            )

            ArticleLayout.WITH_IMAGE_SMALL_RIGHT -> readArticleWithSmallImageRight(
                article,
                onArticleClick
            )

            ArticleLayout.WITH_IMAGE_SMALL -> readArticleWithSmallImage(
                article,
                articleClicked = onArticleClick
            )

            // An UNKNOWN layout emits no UI for that row.
            ArticleLayout.UNKNOWN -> Unit
        }
    }
}
