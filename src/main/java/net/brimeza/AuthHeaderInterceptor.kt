package net.brimeza

import app.audio.UserPreferences
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val prefsManager: UserPreferences,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the refresh call (its path ends in "user/refresh-token") gets the refresh token. All
        // others get the access token.
        val token = if (chain.request().url.encodedPath.endsWith("user/refresh-token"))
            prefsManager.refreshToken
        else
            prefsManager.accessToken

        val requestWithAuth = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(requestWithAuth)
    }
}
