package app.article.layout

import dk.dorvarel.model.ArticleViewData

/**
 * An index outside items still throws, because the item is read first.
 */
class ItemTypeLambda(private val items: List<ArticleViewData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but every item gets a null result.
        items[index]
        return null
    }
}
