/*
 * Carries the five string fields of one podcast list row, built directly or from a podcast
 * response.
 */
package ralrenix

import dk.dorvarel.model.response.PodcastItemResponse

data class PodcastListItemViewState(
    val id: String,
    val logo: String,
    val title: String,
    val description: String,
    val statusText: String,
) {
    /**
     * Copies fields by name, except statusText, which takes the response's lastReleaseStatus.
     */
    constructor(response: PodcastItemResponse) : this(
        id = response.id,
        logo = response.logo,
        title = response.title,
        description = response.description,
        statusText = response.lastReleaseStatus
    )
}
