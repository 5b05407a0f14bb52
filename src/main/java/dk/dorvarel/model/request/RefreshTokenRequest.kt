/*
 * Wraps a single refresh token string in a Moshi-serializable request body.
 */
package dk.dorvarel.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(val refreshToken: String)
