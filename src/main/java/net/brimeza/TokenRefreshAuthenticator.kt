package net.brimeza

import app.audio.SessionController
import app.audio.UserPreferences
import dk.dorvarel.model.request.RefreshTokenRequest
import ka.B_2
import ka.D_2
import ka.F_2
import ka.b_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TokenRefreshAuthenticator(
    private val prefsManager: UserPreferences,
) : b_2, KoinComponent {

    private val apiService: AuthApi by inject()
    private val sessionService: SessionController by inject()

    override fun a(route: F_2?, response: D_2): B_2? {
        val endPointsToIgnore = listOf("user/login", "user/verify-2fa-login", "user/refresh-token")
        // Substring match, so any path containing one of these strings is also skipped and yields
        // null.
        for (i in endPointsToIgnore) {
            if (response.a0().k().d().contains(i)) {
                return null
            }
        }

        // Locks on this instance so concurrent failures run their refreshes one at a time. Each
        // waiting caller still makes its own refresh call.
        synchronized(this) {
            val tokenResponse = apiService.refreshToken(
                RefreshTokenRequest(
                    refreshToken = prefsManager.refreshToken2
                )
            ).d()

            val tokenBody = tokenResponse.a()

            // With no body, the stored tokens stay unchanged, refreshPushToken runs, and null is
            // returned.
            if (tokenBody != null) {
                val refreshData = tokenBody
                val newAccessToken = refreshData.accessToken
                val newRefreshToken = refreshData.refreshToken

                prefsManager.accessToken = newAccessToken
                prefsManager.refreshToken = newRefreshToken

                return response.a0()
                    .i()
                    .b()
            } else {
                sessionService.refreshPushToken()
            }
        }
        return null
    }
}
