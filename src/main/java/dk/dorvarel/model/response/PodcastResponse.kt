/*
 * Wraps the list of podcasts that one response carries.
 */
package dk.dorvarel.model.response

data class PodcastResponse(
    val podcasts: List<PodcastItemResponse>
)
