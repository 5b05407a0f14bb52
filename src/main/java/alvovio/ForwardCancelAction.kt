/*
 * Wraps a callback so that each invoke runs it once.
 */
package alvovio

internal class ForwardCancelAction(private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        action()
    }
}
