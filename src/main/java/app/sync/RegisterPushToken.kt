/*
 * Registers the device for push messages when a user is signed in: it waits for the Firebase
 * messaging token, sends it with the Android ID to the server, then saves it in preferences and
 * hands it to analytics. run casts its input to Params, so other input throws ClassCastException.
 */
package app.sync

import android.content.ContentResolver
import android.provider.Settings
import analytics.AnalyticsManager
import app.audio.UserPreferences
import com.google.firebase.messaging.FirebaseMessaging
import dk.dorvarel.model.request.AddPushTokenRequest
import net.brimeza.AuthApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.awaitFirebaseToken

class RegisterPushToken(
    private val restService: AuthApi,
    private val prefsManager: UserPreferences,
    private val firebaseMessaging: FirebaseMessaging,
    private val contentResolver: ContentResolver
) : UseCase<Any?, Unit>(), KoinComponent {
    private val trackingManager: AnalyticsManager by inject()

    override suspend fun run(input: Any?) =
        registerPushToken(input as Params)

    suspend fun registerPushToken(input: Params) {
        // Skips registration entirely when no access token is stored.
        if (prefsManager.accessToken.isEmpty()) return

        registerClient(input)
    }

    private suspend fun registerClient(input: Params) {
        val token = firebaseMessaging.awaitFirebaseToken()
        val androidId: String = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val request = AddPushTokenRequest(token, androidId)

        restService.addPushToken(request = request)

        // The save and the analytics call run only after the server call returns; if it throws,
        // neither happens.
        prefsManager.pushToken = token
        trackingManager.setPushToken(token)

    }

    object Params
}
