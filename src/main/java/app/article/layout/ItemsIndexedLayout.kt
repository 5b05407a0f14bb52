/*
 * Renders a mixed lazy list by index: each ListItem variant maps to a spacer, a section label, a
 * horizontal section or an article composable, and articles are further dispatched on their
 * layout. A small-image article looks one position ahead to learn whether it ends a run of
 * small-image articles. The class therefore reads two lists: items for the current row and
 * itemList for the neighbour.
 */
package app.article.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.dorvarel.model.ArticleViewData
import dk.dorvarel.model.response.ArticleLayout

// Shows each list item: spacers, section labels, horizontal sections and articles.
class ItemsIndexedLayout(
    private val items: List<ListItem>,
    private val onArticleClick: (ArticleViewData) -> Unit,
    private val itemList: List<ListItem>
) {

    @Composable
    fun LazyItemScope.itemContent(index: Int) {
        when (val item = items[index]) {
            is ListItem.Spacer ->
                Spacer(Modifier.height(item.height.dp))

            is ListItem.SectionLabel ->
                readSectionLabel(item)

            is ListItem.HorizontalSection ->
                readHorizontalSection(item, onArticleClick)


            is ListItem.Article -> {
                val article = item.article
                when (article.layout) {
                    ArticleLayout.NO_IMAGE -> readArticleNoImage(article, onArticleClick)
                    ArticleLayout.WITH_IMAGE_LARGE -> readArticleWithImage(article, onArticleClick)
                    ArticleLayout.WITH_IMAGE_SMALL -> {
                        // A small-image article is the last of its run unless the next item is one too.
                        val nextArticle = (itemList.getOrNull(index + 1) as? ListItem.Article)
                            ?.article
                        // Example: if itemList[index + 1] is a WITH_IMAGE_SMALL article,
                        // isLastSmall is false; if that position is past the end, holds a
                        // non-article item, or holds another layout, the comparison sees a
                        // different or null layout and isLastSmall is true.
                        val isLastSmall = nextArticle?.layout != ArticleLayout.WITH_IMAGE_SMALL
                        readArticleWithSmallImage(article, isLastSmall, onArticleClick)
                    }

                    ArticleLayout.WITH_IMAGE_SMALL_RIGHT -> readArticleWithSmallImageRight(
                        article,
                        onArticleClick
                    )

                    // An UNKNOWN article emits no UI.
                    ArticleLayout.UNKNOWN -> Unit
                }
            }
        }
    }
}
