/*
 * Username and password pair, serialized to JSON through a Moshi-generated adapter.
 */
package dk.dorvarel.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(val username: String, val password: String)
