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
import rb.d_2
import tb.a_2
import tb.f_2
import tb.o_2
import tb.s_2
import tb.t_2

/**
 * The paths "user/login", "user/verify-2fa-login" and "user/refresh-token" are matched as text in
 * TokenRefreshAuthenticator. The interceptor also matches "refresh". Renaming any of these paths
 * changes which token is sent and which failures skip a refresh.
 */
interface AuthApi {

    @f_2("tab/audio")
    suspend fun getListenContent(): ListenContentResponse

    @f_2("page/articles")
    suspend fun getReadContent(): ReadContentResponse

    @o_2("user/request-2fa-login")
    suspend fun requestTwoFactorLogin(@a_2 forgotPasswordRequest: ForgotPasswordRequest)

    /**
     * Also on the authenticator's skip list.
     */
    @o_2("user/verify-2fa-login")
    suspend fun verifyTwoFactorLogin(@a_2 verificationCodeRequest: VerificationCodeRequest): TokenResponse

    @f_2("article/{id}/share")
    suspend fun getShareLink(@s_2("id") id: String): ShareLink

    // Blocking call, used from the authenticator.
    @o_2("user/refresh-token")
    fun refreshToken(@a_2 refreshTokenRequest: RefreshTokenRequest): d_2<TokenResponse>

    /**
     * Also on the authenticator's skip list.
     */
    @o_2("user/login")
    suspend fun login(@a_2 loginRequest: LoginRequest): TokenResponse

    @o_2("user/add-push-token")
    suspend fun addPushToken(@a_2 request: AddPushTokenRequest)

    @o_2("user/delete-push-token")
    suspend fun deletePushToken(@a_2 request: DeletePushTokenRequest)

    @f_2("user/profile")
    suspend fun getProfile(): ProfileResponse

    /**
     * Both limit and offset are required here; there are no defaults, unlike getPodcastEpisodes.
     */
    @f_2("podcasts")
    suspend fun getPodcasts(
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int
    ): List<PodcastItemResponse>

    /**
     * With only podcastId and limit given, this sends offset=0 and sort_order=DESC.
     */
    @f_2("podcast/{podcastId}/episodes")
    suspend fun getPodcastEpisodes(
        @s_2("podcastId") podcastId: String,
        @t_2("limit") limit: Int,
        @t_2("offset") offset: Int = 0,
        @t_2("sort_order") sortOrder: String = "DESC"
    ): List<PodcastEpisodeItemResponse>

    @f_2("article")
    suspend fun getArticle(
        @t_2("url") url: String
    ): Article
}
