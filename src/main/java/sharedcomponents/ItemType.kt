/*
 * Tags an audio item as coming from an article or a podcast.
 */
package sharedcomponents

import java.io.Serializable

sealed class ItemType : Serializable {
    object ArticleType : ItemType()
    object PodcastType : ItemType()
}
