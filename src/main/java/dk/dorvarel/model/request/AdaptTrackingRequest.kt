/*
 * Bundles a customer and device's id, screen size, platform and model with a list of tracking
 * entities into one Moshi-serializable request.
 */
package dk.dorvarel.model.request

import com.squareup.moshi.JsonClass
import dk.dorvarel.database.entities.AdaptTrackingEntity

/**
 * Moshi generates this class's JSON adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class AdaptTrackingRequest(
    private val deviceId: String,
    private val customerId: String,
    private val screenHeight: Int,
    private val screenWidth: Int,
    private val platform: String,
    private val model: String,
    private val events: List<AdaptTrackingEntity>
)
