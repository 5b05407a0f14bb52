/*
 * Fetches listen content from AuthApi without any inputs. run still requires a NoParam instance
 * and throws ClassCastException for anything else.
 */
package app.sync

import dk.dorvarel.model.response.ListenContentResponse
import net.brimeza.AuthApi

class GetListenContentUseCase(
    private val restService: AuthApi,
) : UseCase<Any, ListenContentResponse>() {

    class NoParam

    override suspend fun run(params: Any) = getListenContent(params as NoParam)

    suspend fun getListenContent(params: NoParam): ListenContentResponse = restService.getListenContent()

}
