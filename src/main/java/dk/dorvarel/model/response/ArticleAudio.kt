/*
 * Audio URL and duration in seconds for an article, parsed by Moshi.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ArticleAudio(
    val url: String,
    val durationInSeconds: Int,
) : Serializable
