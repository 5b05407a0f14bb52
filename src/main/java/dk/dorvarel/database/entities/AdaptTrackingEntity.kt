/*
 * Holds one tracking record with its type, time, versions, consent flags and session, plus
 * optional screen, push or event details that default to null.
 */
package dk.dorvarel.database.entities

data class AdaptTrackingEntity(
    val id: Int = 0,
    val type: String,
    val timestamp: Long,
    val osVersion: String,
    val appVersion: String,
    val marketingEnabled: Boolean,
    val statisticalEnabled: Boolean,
    val sessionId: String,
    val screen: Screen? = null,
    val push: Push? = null,
    val event: Event? = null
)
