package app.sync

import dk.dorvarel.model.response.ProfileResponse
import net.brimeza.AuthApi

class GetHomeFeedUseCase(
    private val restService: AuthApi,
) : PushTokenUseCase<Any, ProfileResponse>() {

    /**
     * A singleton. The cast accepts only this NoParam, not the NoParam of another use case.
     */
    object NoParam

    override suspend fun run(params: Any) = getHomeFeed(params as NoParam)

    suspend fun getHomeFeed(params: NoParam): ProfileResponse = restService.getProfile()

}
