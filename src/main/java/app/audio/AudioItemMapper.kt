package app.audio

import S1.F_2
import S1.z_2
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import sharedcomponents.AudioItemData

class AudioItemMapper {

    fun toMediaItem(audioItemData: AudioItemData): z_2? {
        // Items without an audio url produce no media item.
        audioItemData.audioUrl ?: return null
        // The whole AudioItemData travels in the metadata extras under the key "data".
        val extras: Bundle? = bundleOf("data" to audioItemData)
        val md: F_2 = F_2.b_2()
            .o0(audioItemData.title)
            .R(Uri.parse(audioItemData.imageUrl))
            .Z(extras)
            .I()
        return z_2.c_2()
            .e(
                z_2.i_2.a_2()
                    .f(Uri.parse(audioItemData.audioUrl))
                    .d()
            )
            .d(md)
            .c(audioItemData.uuid)
            .a()
    }
}
