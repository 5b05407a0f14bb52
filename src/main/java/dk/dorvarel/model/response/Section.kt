/*
 * One content section: its layout type, an optional title, and its articles.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Section(
    val sectionType: SectionType,
    val sectionTitle: String?,
    val articles: List<Article>
)
