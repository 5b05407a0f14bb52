package ui.size

class FixedSizeProvider(
    private val size: Size
) : SizeProvider {
    override suspend fun getSize(): Size =
        size

    /**
     * Instances wrapping equal sizes compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
