/*
 * Models one side of a size as a positive pixel count or as undefined.
 */
package ui.size

sealed class Dimension {
    data class Px(@JvmField val px: Int) : Dimension() {
        /**
         * Zero or negative values throw IllegalArgumentException at construction.
         */
        init { require(px > 0) { "px must be > 0." } }
        override fun toString(): String = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
