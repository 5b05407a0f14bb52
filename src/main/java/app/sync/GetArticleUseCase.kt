/*
 * Fetches an article by URL through AuthApi and returns it. The shared loading flag in
 * EventBusHolder is raised before the call and lowered after it, so observers can show progress in
 * between.
 */
package app.sync

import app.ui.support.EventBusHolder
import dk.dorvarel.model.response.Article
import kotlinx.coroutines.flow.update
import net.brimeza.AuthApi

class GetArticleUseCase(
    private val restService: AuthApi,
) : UseCase<Any, Article>() {

    data class GetArticleParam(
        val url: String
    )

    override suspend fun run(params: Any) = getArticle(params as GetArticleParam)

    suspend fun getArticle(params: GetArticleParam): Article {
        EventBusHolder.loadingState().update { true }

        val result = restService.getArticle(
            url = params.url,
        )

        EventBusHolder.loadingState().update { false }

        return result
    }

}
