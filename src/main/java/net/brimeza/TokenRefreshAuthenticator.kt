/*
 * Responds to an authentication challenge by exchanging the stored refresh token for new tokens
 * and retrying the failed request with the new access token. Login, two-factor verification and
 * the refresh call itself are not retried. A refresh that returns no response body logs the
 * session out and gives up.
 */
package net.brimeza

import app.audio.SessionController
import app.audio.UserPreferences
import dk.dorvarel.model.request.RefreshTokenRequest
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TokenRefreshAuthenticator(
    private val prefsManager: UserPreferences,
) : Authenticator, KoinComponent {

    /**
     * Both are resolved lazily through Koin the first time authenticate uses them.
     */
    private val apiService: AuthApi by inject()
    private val sessionService: SessionController by inject()

    override fun authenticate(route: Route?, response: Response): Request? {
        // Each entry is matched as a substring of the encoded path, so /v1/user/login also
        // matches. Returning null hands the failing response back to the caller.
        val endPointsToIgnore = listOf("user/login", "user/verify-2fa-login", "user/refresh-token")
        for (endPoint in endPointsToIgnore) {
            if (response.request.url.encodedPath.contains(endPoint)) {
                return null
            }
        }

        // Concurrent challenges run one at a time. Each one still sends its own refresh request,
        // using whatever refresh token is stored when it enters.
        synchronized(this) {
            val tokenResponse = apiService.refreshToken(
                RefreshTokenRequest(
                    refreshToken = prefsManager.refreshToken
                )
            ).execute()

            // Retrofit gives a null body for a non-success status, so a rejected refresh takes the
            // logout branch.
            val tokenBody = tokenResponse.body()

            // With no body, the stored tokens stay unchanged, logOut runs, and null is
            // returned.
            if (tokenBody != null) {
                val newAccessToken = tokenBody.accessToken
                val newRefreshToken = tokenBody.refreshToken

                // The tokens are saved before the retry so that later requests, which read the
                // stored token, also use the new one.
                prefsManager.accessToken = newAccessToken
                prefsManager.refreshToken = newRefreshToken

                // The retry carries the new token: application interceptors (AuthHeaderInterceptor)
                // don't run again for an authenticator's follow-up request.
                return response.request
                    .newBuilder()
                    .header("Authorization", "Bearer $newAccessToken")
                    .build()
            } else {
                sessionService.logOut()
            }
        }
        return null
    }
}
