/*
 * Requests a share link for an id from AuthApi and returns only its link string. The shared
 * loading flag in EventBusHolder is switched on before the call and off after it.
 */
package app.sync

import app.ui.support.EventBusHolder
import kotlinx.coroutines.flow.update
import net.brimeza.AuthApi

class GetShareLinkUseCase(
    private val restService: AuthApi,
) : UseCase<Any, String>() {

    data class GetShareLinkParam(
        val id: String
    ) {
        override fun toString() = "GetArticleParam(id=$id)"
    }

    override suspend fun run(params: Any) = getShareLink(params as GetShareLinkParam)

    suspend fun getShareLink(params: GetShareLinkParam): String {
        EventBusHolder.loadingState().update { true }

        val result = restService.getShareLink(
            id = params.id
        ).link

        EventBusHolder.loadingState().update { false }

        return result
    }

}
