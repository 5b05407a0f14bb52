package sharedcomponents

import app.audio.StringProvider
import app.ui.support.AudioUtils
import app.ui.support.DateFormatter
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.PodcastEpisodeItemResponse
import resources.ErrorStrings
import java.io.Serializable
import java.util.Locale
import java.util.UUID

/**
 * uuid defaults to a fresh random value, and data-class equality compares it too, so two items
 * built from the same source are never equal; copy() keeps it.
 */
data class AudioItemData(
        val id: String = "",
        val image: String = "",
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
        val trackingParameters: List<Any> = emptyList(),
) : Serializable {

    /**
     * An article without audio gets a null audioUrl, an empty duration and zero durationSeconds.
     * The label is uppercased with Locale.ROOT so the result does not depend on the device
     * language.
     */
    constructor(article: Article, textManager: StringProvider) : this(
            id = article.id,
            image = article.imageUrl,
            category = article.label.uppercase(Locale.ROOT),
            title = article.header,
            parentTitle = "",
            duration = article.audio?.let { AudioUtils.formatDuration(it.durationInSeconds, textManager) } ?: "",
            date = DateFormatter.format(article.date),
            audioUrl = article.audio?.url,
            contentUrl = article.url,
            authors = article.authors,
            type = ItemType.ArticleType,
            durationSeconds = article.audio?.durationInSeconds ?: 0,
            trackingParameters = article.trackingParameters
    )

    /**
     * Episodes always carry audio; a missing episodeLink becomes an empty contentUrl. Authors stay
     * null and no tracking parameters are passed.
     */
    constructor(episode: PodcastEpisodeItemResponse, textManager: StringProvider) : this(
            id = episode.id,
            image = episode.logo,
            category = textManager.getString(ErrorStrings.podcastLabel),
            title = episode.title,
            parentTitle = episode.podcastTitle,
            duration = AudioUtils.formatDuration(episode.audio.durationInSeconds, textManager),
            date = DateFormatter.format(episode.publishTime),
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
            // Within 15 seconds of the end, or past it: total 300, position 285 counts as at the
            // end.
            val isAtEnd = (positionSeconds + 15) >= totalSeconds
            val remainingSeconds = totalSeconds - positionSeconds
            // Reached only with more than 15 seconds left, e.g. total 300, position 250 leaves 50.
            val isLessThanOneMinute = remainingSeconds <= 59

            return when {
                // Checked first, so an unstarted item shows its full length even when it is 15
                // seconds or shorter.
                !isPlaying && positionSeconds == 0 -> AudioUtils.formatDuration(totalSeconds, textManager)
                isAtEnd -> textManager.formatString(ErrorStrings.nearEndLabel)
                isLessThanOneMinute -> textManager.formatString(ErrorStrings.underOneMinuteLabel)
                else -> textManager.formatString(ErrorStrings.timeLeftLabel, AudioUtils.formatDuration(remainingSeconds, textManager))
            }
        }

        fun createPreview(): AudioItemData {
            return AudioItemData(
                    id = "",
                    image = "",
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
