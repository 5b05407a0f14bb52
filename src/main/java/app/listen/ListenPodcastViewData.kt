/*
 * Carries the three values a podcast entry shows, copied field by field from a PodcastItemResponse
 * or taken from a fixed sample.
 */
package app.listen

import dk.dorvarel.model.response.PodcastItemResponse

data class ListenPodcastViewData(
    val id: String,
    val title: String,
    val logo: String
) {

    constructor(response: PodcastItemResponse) : this(
        id = response.id,
        title = response.title,
        logo = response.logo
    )

    companion object {

        fun sample() : ListenPodcastViewData =
            ListenPodcastViewData(
                id = "0",
                title = "Podcast",
                logo = ""
            )

    }
}
