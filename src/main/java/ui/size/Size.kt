/*
 * Pairs a width and height Dimension; ORIGINAL, with both undefined, marks an unspecified size.
 */
package ui.size

data class Size(
    val width: Dimension,
    val height: Dimension
) {
    companion object {
        @JvmField
        val ORIGINAL = Size(
            Dimension.Undefined,
            Dimension.Undefined
        )
    }
}
