package app.article.layout

import dk.dorvarel.model.ArticleViewData

/**
 * One row of the Read list: a gap, a section title, a horizontal carousel, or a single article
 * (vertical and single sections).
 */
sealed class ListItem {
    data class Spacer(val height: Int) : ListItem()
    data class SectionLabel(val title: String) : ListItem()
    data class HorizontalSection(val articles: List<ArticleViewData>) : ListItem()
    data class Article(val article: ArticleViewData) : ListItem()
}
