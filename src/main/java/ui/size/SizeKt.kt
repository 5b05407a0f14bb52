/*
 * True only when width and height are both Dimension.Undefined.
 */
package ui.size

val Size.isUnspecified: Boolean get() =
    this == Size.ORIGINAL
