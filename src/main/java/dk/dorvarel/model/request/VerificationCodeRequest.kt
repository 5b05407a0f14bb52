/*
 * Pairs a mail address with a code in a Moshi-serializable request body.
 */
package dk.dorvarel.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationCodeRequest(val mail: String, val code: String)
