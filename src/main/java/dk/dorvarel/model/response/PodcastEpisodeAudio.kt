/*
 * Episode audio URL and duration; unlike ArticleAudio, it has no generated adapter or Serializable
 * marker.
 */
package dk.dorvarel.model.response

data class PodcastEpisodeAudio(
    val url: String,
    val durationInSeconds: Int,
)
