/*
 * Runs the action only when the alpha captured at construction is exactly 1f.
 */
package alvovio

internal class InvokeOnFullAlpha(private val alpha: Float, private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        if (alpha == 1f) action()
    }
}
