package dk.dorvarel.model.response

import Y6.i_2

/**
 * sectionTitle may be null; articles is non-null and may be empty.
 */
@i_2(generateAdapter = true)
data class Section(
    val sectionType: SectionType,
    val sectionTitle: String?,
    val articles: List<Article>
)
