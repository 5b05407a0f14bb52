/*
 * Adapts an indexed content callback to an index-only function by passing both index and
 * items[index].
 */
package app.article.layout

import dk.dorvarel.model.ArticleViewData

class ItemAtLambda(
    private val content: (Int, ArticleViewData) -> Any,
    private val items: List<ArticleViewData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return content(index, items[index])
    }
}
