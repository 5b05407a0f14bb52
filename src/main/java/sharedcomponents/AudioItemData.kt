/*
 * Builds a serializable display model for one playable article or podcast episode, turning
 * response fields into display strings through a StringProvider. Each secondary constructor maps
 * one response type. Fields it leaves out take the primary defaults, so every instance gets a
 * fresh random uuid and isPlaying starts false. The companion chooses the duration label shown
 * during playback and supplies sample data for previews.
 */
package sharedcomponents

import app.audio.StringProvider
import app.ui.support.DateFormatter
import app.ui.support.formatDuration
import dk.dorvarel.R
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ArticleTrackingParameter
import dk.dorvarel.model.response.PodcastEpisodeItemResponse
import java.io.Serializable
import java.util.Locale
import java.util.UUID

data class AudioItemData(
        val itemId: String = "",
        val imageUrl: String = "",
        val category: String = "",
        val title: String = "",
        val parentTitle: String = "",
        val duration: String = "",
        val date: String = "",
        val audioUrl: String? = "",
        val contentUrl: String = "",
        val authors: String? = "",
        val uuid: String = UUID.randomUUID().toString(),
        val type: ItemType = ItemType.ArticleType,
        val isPlaying: Boolean = false,
        val durationSeconds: Int = 0,
        val trackingParameters: List<ArticleTrackingParameter> = emptyList(),
) : Serializable {

    /**
     * Article audio is optional. Without it, duration is empty, audioUrl is null and
     * durationSeconds is 0. Locale.ROOT keeps the upper-cased label independent of the device
     * locale.
     */
    constructor(article: Article, textManager: StringProvider) : this(
            itemId = article.id,
            imageUrl = article.imageUrl,
            category = article.label.uppercase(Locale.ROOT),
            title = article.header,
            parentTitle = "",
            duration = article.audio?.let { formatDuration(it.durationInSeconds, textManager) } ?: "",
            date = DateFormatter.formatShortDate(article.date),
            audioUrl = article.audio?.url,
            contentUrl = article.url,
            authors = article.authors,
            type = ItemType.ArticleType,
            durationSeconds = article.audio?.durationInSeconds ?: 0,
            trackingParameters = article.trackingParameters
    )

    /**
     * Episode audio is read without a null check. Category is the podcast label, authors is null,
     * and a missing episode link becomes an empty contentUrl.
     */
    constructor(episode: PodcastEpisodeItemResponse, textManager: StringProvider) : this(
            itemId = episode.id,
            imageUrl = episode.logo,
            category = textManager.formatString(R.string.podcastLabel),
            title = episode.title,
            parentTitle = episode.podcastTitle,
            duration = formatDuration(episode.audio.durationInSeconds, textManager),
            date = DateFormatter.formatShortDate(episode.publishTime),
            audioUrl = episode.audio.url,
            contentUrl = episode.episodeLink ?: "",
            authors = null,
            type = ItemType.PodcastType,
            durationSeconds = episode.audio.durationInSeconds,
            trackingParameters = emptyList()
    )

    companion object {
        // Full length before playback has started, otherwise a label for the time left
        fun formatDuration(textManager: StringProvider, isPlaying: Boolean, positionSeconds: Int, totalSeconds: Int): String {
            // The last 15 seconds count as the end. For example, position 590 of 600 gives 605 >=
            // 600.
            val isAtEnd = (positionSeconds + 15) >= totalSeconds
            val remainingSeconds = totalSeconds - positionSeconds
            val isLessThanOneMinute = remainingSeconds <= 59

            return when {
                // This rule is checked first, so an unstarted, paused item shows its full length
                // even when a later rule would match. For example, a 10-second track at position 0
                // shows 10 seconds, not the near-end label.
                !isPlaying && positionSeconds == 0 -> formatDuration(totalSeconds, textManager)
                isAtEnd -> textManager.formatString(R.string.nearEndLabel)
                // This is reached only when more than 15 seconds remain, so it covers 16 to 59
                // seconds. For example, 560 of 600 leaves 40.
                isLessThanOneMinute -> textManager.formatString(R.string.underOneMinuteLabel)
                else -> textManager.formatString(R.string.timeLeftLabel, formatDuration(remainingSeconds, textManager))
            }
        }

        fun createPreview(): AudioItemData {
            return AudioItemData(
                    itemId = "",
                    imageUrl = "",
                    category = "ANALYSE",
                    title = "Søren Gade skal være formand forf",
                    duration = "55 MIN",
                    date = "10 FEB. 2023",
                    audioUrl = "",
                    contentUrl = "",
                    authors = null,
                    type = ItemType.ArticleType,
                    trackingParameters = emptyList()
            )
        }
    }
}
