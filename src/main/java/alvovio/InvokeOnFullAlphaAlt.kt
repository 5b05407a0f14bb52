/*
 * Applies the same exact-1f alpha gate, so an alpha of 0.99f skips the action.
 */
package alvovio

internal class InvokeOnFullAlphaAlt(private val alpha: Float, private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        if (alpha == 1f)
            action()
    }
}
