/*
 * Keeps the server's push-token registration in step with the current Firebase token for a user
 * with an access token, replacing the stored token when it has changed.
 */
package app.sync

import android.content.ContentResolver
import android.provider.Settings
import analytics.AnalyticsManager
import app.audio.UserPreferences
import com.google.firebase.messaging.FirebaseMessaging
import dk.dorvarel.model.request.AddPushTokenRequest
import dk.dorvarel.model.request.DeletePushTokenRequest
import net.brimeza.AuthApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.awaitFirebaseToken

class PushTokenRegistrar(
    private val restService: AuthApi,
    private val prefsManager: UserPreferences,
    private val firebaseMessaging: FirebaseMessaging,
    private val contentResolver: ContentResolver,
) : UseCase<PushTokenParams, Unit>(), KoinComponent {
    private val trackingManager: AnalyticsManager by inject()

    override suspend fun run(params: PushTokenParams) = syncPushToken(params)

    suspend fun syncPushToken(params: PushTokenParams) {
        // With an empty access token, the sync stops before Firebase is queried.
        if (prefsManager.accessToken.isEmpty()) {
            return
        }
        val oldPushToken = prefsManager.pushToken
        val newPushToken = firebaseMessaging.awaitFirebaseToken() // Current token
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        when {
            // An unchanged token, or no stored token yet, ends the sync with no server calls.
            oldPushToken == newPushToken || oldPushToken.isEmpty() -> {
                return
            }
            else -> {
                // The old token is deleted before the new one is added; deviceId!! throws if
                // ANDROID_ID is null.
                restService.deletePushToken(DeletePushTokenRequest(oldPushToken, deviceId!!))
                restService.addPushToken(AddPushTokenRequest(newPushToken, deviceId))
                // The token is stored only after both calls return, so a failed call leaves the
                // old token in place for the next run to retry.
                prefsManager.pushToken = newPushToken
                trackingManager.setPushToken(newPushToken)
            }
        }
    }

}
