/*
 * Loads the Read content through AuthApi: run casts its params to NoParam and calls
 * getReadContent.
 */
package app.sync

import dk.dorvarel.model.response.ReadContentResponse
import net.brimeza.AuthApi

class GetReadContentUseCase(
    private val restService: AuthApi,
) : UseCase<Any, ReadContentResponse>() {

    class NoParam

    /**
     * Any argument that is not a NoParam throws ClassCastException.
     */
    override suspend fun run(params: Any) = getReadContent(params as NoParam)

    suspend fun getReadContent(params: NoParam): ReadContentResponse = restService.getReadContent()

}
