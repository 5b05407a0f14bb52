/*
 * Wraps the list of episodes that one response carries.
 */
package dk.dorvarel.model.response

data class PodcastEpisodeResponse(
    val episodes: List<PodcastEpisodeItemResponse>
)
