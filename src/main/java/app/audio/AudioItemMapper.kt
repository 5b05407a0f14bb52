/*
 * Converts an AudioItemData into a Media3 MediaItem. The title, the artwork URI and the whole data
 * object (in extras under "data") go into the metadata, the audio URL becomes the request URI and
 * uuid the media id.
 */
package app.audio

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import sharedcomponents.AudioItemData

class AudioItemMapper {

    fun toMediaItem(audioItemData: AudioItemData): MediaItem? {
        // Items without an audio URL map to null, so no MediaItem is built for them.
        audioItemData.audioUrl ?: return null
        val extras: Bundle? = bundleOf("data" to audioItemData)
        val metadata: MediaMetadata = MediaMetadata.Builder()
            .setTitle(audioItemData.title)
            .setArtworkUri(Uri.parse(audioItemData.imageUrl))
            .setExtras(extras)
            .build()
        return MediaItem.Builder()
            .setRequestMetadata(
                MediaItem.RequestMetadata.Builder()
                    .setMediaUri(Uri.parse(audioItemData.audioUrl))
                    .build()
            )
            .setMediaMetadata(metadata)
            .setMediaId(audioItemData.uuid)
            .build()
    }
}
