/*
 * Gives Coil a size fixed at construction; equality and hash follow that size, so providers built
 * with equal sizes compare equal.
 */
package ui.size

import coil.size.Size
import coil.size.SizeResolver

class FixedSizeProvider(
    private val size: Size
) : SizeResolver {
    override suspend fun size(): Size =
        size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
