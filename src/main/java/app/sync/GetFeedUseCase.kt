package app.sync

import net.brimeza.AuthApi

class GetFeedUseCase(
    private val restService: AuthApi,
) : PushTokenUseCase() {

    /**
     * A marker type with no fields. run accepts only an instance of this class.
     */
    class NoParam

    override suspend fun run(params: Any) = fetchFeed(params as NoParam)

    suspend fun fetchFeed(params: NoParam): Any = restService.getListenContent()

}
