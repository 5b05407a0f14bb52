/*
 * Gives Coil a square target size whose side is the screen's larger pixel dimension, read from the
 * context's display metrics on every call.
 */
package ui.size

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

internal class ScreenSizeProvider(
    private val context: Context
) : SizeResolver {
    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics

        // Taking the larger side covers the screen in either orientation: 1080 by 2400 gives 2400
        // by 2400.
        val dimension = Dimension.Pixels(
            max(
                metrics.widthPixels,
                metrics.heightPixels
            )
        )

        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal exactly when the contexts are equal, consistent with hashCode below.
        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
