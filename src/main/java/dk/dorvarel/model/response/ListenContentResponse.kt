/*
 * Response body whose list holds the articles offered for listening.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListenContentResponse(
    val audioArticles: List<Article>,
)
