package net.brimeza

import app.audio.UserPreferences
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val prefsManager: UserPreferences,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Matching is by substring: any request whose chain.request().url text contains "refresh" gets
        // the refresh token. All others get the access token.
        val token = if (chain.request().url.toString().contains("refresh"))
            prefsManager.refreshToken
        else
            prefsManager.accessToken

        val requestWithAuth = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(requestWithAuth)
    }
}
