/*
 * Moshi maps the JSON strings Active and Inactive onto these constants.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.Json

enum class PodcastState {
    @Json(name = "Active")
    ACTIVE,
    @Json(name = "Inactive")
    INACTIVE
}
