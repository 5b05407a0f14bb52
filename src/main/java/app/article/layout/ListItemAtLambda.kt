/*
 * Turns index-only calls into content(index, items[index]) calls for a list of ListItem.
 */
package app.article.layout

class ListItemAtLambda(
    private val content: (Int, ListItem) -> Any,
    private val items: List<ListItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return content(index, items[index])
    }
}
