/*
 * Holds a queued audio item in a storable form and converts it to and from the shared
 * AudioItemData model. The item kind is kept as a plain string and mapped to or from ItemType on
 * each conversion.
 */
package dk.dorvarel.database.entities

import dk.dorvarel.model.response.ArticleTrackingParameter
import sharedcomponents.AudioItemData
import sharedcomponents.ItemType

data class QueueItemEntity(
    val id: String,
    val image: String,
    val category: String,
    val title: String,
    val parentTitle: String,
    val duration: String,
    val date: String,
    val audioUrl: String?,
    val contentUrl: String,
    val authors: String?,
    val uuid: String,
    val type: String, // "article" or "podcast"
    val isPlaying: Boolean,
    val durationSeconds: Int,
    val trackingParameters: List<ArticleTrackingParameter>?
) {
    companion object {
        /**
         * Any type string other than article or podcast maps to ArticleType. A null tracking list
         * becomes an empty list, so an entity with null trackingParameters comes back from a round
         * trip through toQueueEntity with an empty list.
         */
        fun QueueItemEntity.toAudioItemData(): AudioItemData {
            return AudioItemData(
                itemId = this.id,
                imageUrl = this.image,
                category = this.category,
                title = this.title,
                parentTitle = this.parentTitle,
                duration = this.duration,
                date = this.date,
                audioUrl = this.audioUrl,
                contentUrl = this.contentUrl,
                authors = this.authors,
                uuid = this.uuid,
                type = when (this.type) {
                    "article" -> ItemType.ArticleType
                    "podcast" -> ItemType.PodcastType
                    else -> ItemType.ArticleType // Default fallback
                },
                isPlaying = this.isPlaying,
                durationSeconds = this.durationSeconds,
                trackingParameters = this.trackingParameters ?: emptyList()
            )
        }
        
        /**
         * These extension functions are declared inside the companion, so a caller must bring them
         * into scope before calling them on an instance.
         */
        fun AudioItemData.toQueueEntity(): QueueItemEntity {
            return QueueItemEntity(
                id = this.itemId,
                image = this.imageUrl,
                category = this.category,
                title = this.title,
                parentTitle = this.parentTitle,
                duration = this.duration,
                date = this.date,
                audioUrl = this.audioUrl,
                contentUrl = this.contentUrl,
                authors = this.authors,
                uuid = this.uuid,
                type = when (this.type) {
                    // This when has no else branch, so it compiles only while these two cases
                    // cover every ItemType; a new ItemType case needs a string here and a matching
                    // branch in toAudioItemData.
                    ItemType.ArticleType -> "article"
                    ItemType.PodcastType -> "podcast"
                },
                isPlaying = this.isPlaying,
                durationSeconds = this.durationSeconds,
                trackingParameters = this.trackingParameters
            )
        }
    }
}
