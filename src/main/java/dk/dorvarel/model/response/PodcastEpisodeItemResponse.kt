/*
 * Holds one received podcast episode, naming its parent podcast and carrying its audio, season and
 * episode numbers; only episodeLink may be null.
 */
package dk.dorvarel.model.response

import java.util.Date

data class PodcastEpisodeItemResponse(
    val id: String,
    val podcastId: String,
    val podcastTitle: String,
    val title: String,
    val content: String,
    val logo: String,
    val publishTime: Date,
    val audio: PodcastEpisodeAudio,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val episodeLink: String?
)
