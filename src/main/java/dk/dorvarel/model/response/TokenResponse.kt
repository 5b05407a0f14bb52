/*
 * Holds the token fields that a Moshi-generated adapter reads from JSON.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    val tokenType: String,
    val expiresIn: Int,
    val accessToken: String,
    val refreshToken: String,
)
