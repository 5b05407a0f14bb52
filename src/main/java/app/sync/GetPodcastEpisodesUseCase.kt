/*
 * Loads one page of a podcast's episodes through AuthApi and wraps the returned list in a
 * PodcastEpisodeResponse.
 */
package app.sync

import dk.dorvarel.model.response.PodcastEpisodeResponse
import net.brimeza.AuthApi

class GetPodcastEpisodesUseCase(
    private val restService: AuthApi,
) : UseCase<Any, PodcastEpisodeResponse>() {

    data class PodcastEpisodesParam(
        val id: String,
        val limit: Int,
        val offset: Int,
    ) {
        override fun toString() = "Param(id=$id, limit=$limit, offset=$offset)"
    }

    override suspend fun run(params: Any) = getPodcastEpisodes(params as PodcastEpisodesParam)

    /**
     * id, limit and offset are passed unchanged to AuthApi. For example,
     * PodcastEpisodesParam("p1", 20, 40) requests up to twenty episodes of podcast p1, skipping
     * the first forty.
     */
    suspend fun getPodcastEpisodes(params: PodcastEpisodesParam): PodcastEpisodeResponse = PodcastEpisodeResponse(
        episodes = restService.getPodcastEpisodes(
            podcastId = params.id,
            limit = params.limit,
            offset = params.offset,
        )
    )

}
