/*
 * Parsed article from a Moshi-generated adapter, also Serializable, with helpers that format
 * bylines, convert the article to an audio item and check for audio.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass
import app.audio.StringProvider
import java.io.Serializable
import java.util.Date
import sharedcomponents.AudioItemData

@JsonClass(generateAdapter = true)
data class Article(
    val id: String,
    val header: String,
    val subHeader: String,
    val imageUrl: String,
    val url: String,
    val readingTimeInMinutes: Int,
    val date: Date,
    val label: String,
    val audio: ArticleAudio?,
    val layout: ArticleLayout,
    val byLines: List<String>,
    val trackingParameters: List<ArticleTrackingParameter>,
    val frontpagePlacementTrackingParameter: ArticleTrackingParameter?,
) : Serializable {
    /**
     * Uppercases each byline and joins them with ", ", so ["Ann Lee", "Bo"] gives "ANN LEE, BO";
     * an empty list gives "".
     */
    val authors: String
        get() = byLines.map { it.uppercase() }
            .joinToString(", ")

    /**
     * Passes this article and the string provider to AudioItemData.
     */
    fun toAudioItem(textManager: StringProvider): AudioItemData =
        AudioItemData(this, textManager)

    /**
     * True only when audio is non-null.
     */
    fun hasAudio() =
        audio != null
}
