/*
 * Holds a profile's identity, mail, active and push-permission flags, and its subscription's
 * status, id and product.
 */
package dk.dorvarel.database.entities

data class ProfileEntity(
    val id: String,
    val name: String,
    val mail: String,
    val isActive: Boolean,
    val pushPermission: Boolean,
    val subscriptionIsActive: Boolean,
    val subscriptionId: String,
    val subscriptionProduct: String,
)
