package dk.dorvarel.model.response

import Y6.i_2

/**
 * All seven fields are non-null, including subscriptionId and subscriptionProduct.
 */
@i_2(generateAdapter = true)
data class ProfileResponse(
    val id: String,
    val name: String,
    val mail: String,
    val isActive: Boolean,
    val subscriptionIsActive: Boolean,
    val subscriptionId: String,
    val subscriptionProduct: String
)
