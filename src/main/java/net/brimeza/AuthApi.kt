/*
 * Declares the Retrofit endpoints for content, login, two-factor verification, token refresh, push
 * tokens, profile, podcasts and articles, with paths relative to the Retrofit base URL. Every
 * method except refreshToken is a suspend function that returns the parsed body, or Unit where no
 * return type is declared. refreshToken returns a Call so it can be executed synchronously.
 */
package net.brimeza

import dk.dorvarel.model.request.AddPushTokenRequest
import dk.dorvarel.model.request.DeletePushTokenRequest
import dk.dorvarel.model.request.ForgotPasswordRequest
import dk.dorvarel.model.request.LoginRequest
import dk.dorvarel.model.request.RefreshTokenRequest
import dk.dorvarel.model.request.VerificationCodeRequest
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ListenContentResponse
import dk.dorvarel.model.response.PodcastEpisodeItemResponse
import dk.dorvarel.model.response.PodcastItemResponse
import dk.dorvarel.model.response.ProfileResponse
import dk.dorvarel.model.response.ReadContentResponse
import dk.dorvarel.model.response.ShareLink
import dk.dorvarel.model.response.TokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paths "user/login", "user/verify-2fa-login" and "user/refresh-token" are matched as text in
 * TokenRefreshAuthenticator. The interceptor also matches "user/refresh-token". Renaming any of
 * these paths changes which token is sent and which failures skip a refresh.
 */
interface AuthApi {

    @GET("tab/audio")
    suspend fun getListenContent(): ListenContentResponse

    @GET("page/articles")
    suspend fun getReadContent(): ReadContentResponse

    /**
     * Returns Unit, so the caller only sees either success or a thrown error. Its body is a
     * ForgotPasswordRequest.
     */
    @POST("user/request-2fa-login")
    suspend fun requestTwoFactorLogin(@Body forgotPasswordRequest: ForgotPasswordRequest)

    /**
     * TokenRefreshAuthenticator skips this path, so a 401 here reaches the caller directly without
     * a refresh attempt.
     */
    @POST("user/verify-2fa-login")
    suspend fun verifyTwoFactorLogin(@Body verificationCodeRequest: VerificationCodeRequest): TokenResponse

    @GET("article/{id}/share")
    suspend fun getShareLink(@Path("id") id: String): ShareLink

    // Blocking call, used from the authenticator.
    @POST("user/refresh-token")
    fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Call<TokenResponse>

    @POST("user/login")
    suspend fun login(@Body loginRequest: LoginRequest): TokenResponse

    @POST("user/add-push-token")
    suspend fun addPushToken(@Body request: AddPushTokenRequest)

    @POST("user/delete-push-token")
    suspend fun deletePushToken(@Body request: DeletePushTokenRequest)

    @GET("user/profile")
    suspend fun getProfile(): ProfileResponse

    /**
     * Both values are sent as query parameters. For example, limit 20 and offset 40 request
     * podcasts?limit=20&offset=40.
     */
    @GET("podcasts")
    suspend fun getPodcasts(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): List<PodcastItemResponse>

    /**
     * Kotlin defaults fill in offset and sort order, so getPodcastEpisodes("abc", 10) requests
     * podcast/abc/episodes?limit=10&offset=0&sort_order=DESC.
     */
    @GET("podcast/{podcastId}/episodes")
    suspend fun getPodcastEpisodes(
        @Path("podcastId") podcastId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int = 0,
        @Query("sort_order") sortOrder: String = "DESC"
    ): List<PodcastEpisodeItemResponse>

    /**
     * The article address is sent as the url query parameter, which Retrofit URL-encodes, rather
     * than as part of the path.
     */
    @GET("article")
    suspend fun getArticle(
        @Query("url") url: String
    ): Article
}
