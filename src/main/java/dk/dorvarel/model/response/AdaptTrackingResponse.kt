/*
 * Moshi-generated adapter reads a response body holding one boolean status flag.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdaptTrackingResponse(
    val status: Boolean,
)
