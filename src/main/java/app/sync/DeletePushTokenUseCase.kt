/*
 * Unregisters this device's push token with the server when a user is signed in, then forgets it
 * locally; run casts its input to Params, so any other input throws ClassCastException.
 */
package app.sync

import android.content.ContentResolver
import android.provider.Settings
import app.audio.UserPreferences
import dk.dorvarel.model.request.DeletePushTokenRequest
import net.brimeza.AuthApi

class DeletePushTokenUseCase(
    private val restService: AuthApi,
    private val prefsManager: UserPreferences,
    private val contentResolver: ContentResolver
) : UseCase<Any?, Unit>() {
    override suspend fun run(input: Any?) =
        deletePushToken(input as Params)

    suspend fun deletePushToken(input: Params) {
        // With no stored access token this returns before any network call and leaves the saved
        // push token as is.
        if (prefsManager.accessToken.isEmpty()) return

        val token = prefsManager.pushToken
        val androidId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val request = DeletePushTokenRequest(token, androidId)

        restService.deletePushToken(
            request = request
        )

        // Cleared only after the delete call returns; if that call throws, the stored token is
        // kept.
        prefsManager.pushToken = ""

    }

    object Params
}
