/*
 * Names the push token to remove for a device, with platform defaulting to ANDROID.
 */
package dk.dorvarel.model.request

data class DeletePushTokenRequest(
    val pushTokenToRemove: String,
    val deviceId: String,
    val platform: String = "ANDROID"
)
