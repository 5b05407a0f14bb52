/*
 * Carries a push token and device id to add, with platform defaulting to ANDROID.
 */
package dk.dorvarel.model.request

data class AddPushTokenRequest(
    val pushToken: String,
    val deviceId: String,
    val platform: String = "ANDROID"
)
