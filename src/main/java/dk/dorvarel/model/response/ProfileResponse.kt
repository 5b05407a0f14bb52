/*
 * Holds a user profile with account and subscription flags; the annotation asks Moshi for a
 * generated JSON adapter.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileResponse(
    val id: String,
    val name: String,
    val mail: String,
    val isActive: Boolean,
    val subscriptionIsActive: Boolean,
    val subscriptionId: String,
    val subscriptionProduct: String
)
