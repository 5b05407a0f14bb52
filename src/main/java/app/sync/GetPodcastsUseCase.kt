/*
 * Loads a page of podcasts through AuthApi and wraps the returned list in a PodcastResponse. The
 * page is chosen with PodcastsParam.
 */
package app.sync

import dk.dorvarel.model.response.PodcastResponse
import net.brimeza.AuthApi

class GetPodcastsUseCase(
    private val restService: AuthApi,
) : UseCase<Any, PodcastResponse>() {

    data class PodcastsParam(
        val limit: Int,
        val offset: Int = 0,
    ) {
        override fun toString() = "Param(limit=$limit, offset=$offset)"
    }

    override suspend fun run(params: Any) = getPodcasts(params as PodcastsParam)

    suspend fun getPodcasts(params: PodcastsParam): PodcastResponse = PodcastResponse(
        podcasts = restService.getPodcasts(
            limit = params.limit,
            offset = params.offset,
        )
    )

}
