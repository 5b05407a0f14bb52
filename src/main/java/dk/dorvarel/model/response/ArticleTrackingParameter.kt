/*
 * One tracking key and value for an article, with an optional Matomo custom dimension number and
 * its value.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ArticleTrackingParameter(
    val key: String,
    val value: TrackingValue,
    val matomoCustomDimension: Int?,
    val matomoValue: String,
) : Serializable
