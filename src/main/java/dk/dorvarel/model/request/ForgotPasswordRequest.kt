/*
 * Request body holding only a mail address, with a Moshi-generated JSON adapter.
 */
package dk.dorvarel.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(val mail: String)
