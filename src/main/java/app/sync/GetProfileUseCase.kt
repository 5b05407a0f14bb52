package app.sync

import dk.dorvarel.model.response.ReadContentResponse
import net.brimeza.AuthApi

class GetProfileUseCase(
    private val restService: AuthApi,
) : PushTokenUseCase<Any, ReadContentResponse>() {

    /**
     * A separate type from the other NoParam classes. Passing another use case's NoParam fails the
     * cast.
     */
    class NoParam

    override suspend fun run(params: Any) = getProfile(params as NoParam)

    suspend fun getProfile(params: NoParam): ReadContentResponse = restService.getReadContent()

}
