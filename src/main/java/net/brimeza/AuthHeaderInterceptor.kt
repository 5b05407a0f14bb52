package net.brimeza

import app.audio.UserPreferences
import ka.D_2
import ka.w_2

class AuthHeaderInterceptor(
    private val prefsManager: UserPreferences,
) : w_2 {
    override fun a(chain: w_2.a_2): D_2 {
        // Matching is by substring: any request whose chain.h().k() text contains "refresh" gets
        // the refresh token. All others get the access token.
        val token = if (chain.h().k().toString().contains("refresh"))
            prefsManager.refreshToken2
        else
            prefsManager.accessToken2

        val requestWithAuth = chain.h().i()
            .e("Authorization", "Bearer $token")
            .b()
        return chain.b(requestWithAuth)
    }
}
