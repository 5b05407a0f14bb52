package app.sync

import dk.dorvarel.model.response.ListenContentResponse
import net.brimeza.AuthApi

class GetFeedUseCase(
    private val restService: AuthApi,
) : PushTokenUseCase<Any, ListenContentResponse>() {

    /**
     * A marker type with no fields. run accepts only an instance of this class.
     */
    class NoParam

    override suspend fun run(params: Any) = fetchFeed(params as NoParam)

    suspend fun fetchFeed(params: NoParam): ListenContentResponse = restService.getListenContent()

}
