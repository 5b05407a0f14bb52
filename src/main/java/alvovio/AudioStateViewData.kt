/*
 * Pairs an audio item with an uppercase display label chosen from the item's type.
 */
package alvovio

import java.util.Locale
import sharedcomponents.AudioItemData
import sharedcomponents.ItemType

data class AudioStateViewData(
    val audioItemData: AudioItemData,
    val label: String
) {

    /**
     * Articles use their category and podcasts their parent title; Locale.ROOT keeps the
     * uppercasing the same on every device locale.
     */
    constructor(audioItemData: AudioItemData): this(
        audioItemData,
        when (audioItemData.type) {
            ItemType.ArticleType -> audioItemData.category.uppercase(Locale.ROOT)
            ItemType.PodcastType -> audioItemData.parentTitle.uppercase(Locale.ROOT)
        }
    )
}
