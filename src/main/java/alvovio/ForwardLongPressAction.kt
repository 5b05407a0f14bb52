/*
 * Runs the stored action each time this function is called.
 */
package alvovio

internal class ForwardLongPressAction(private val action: () -> Unit): () -> Unit {
    override fun invoke() { action() }
}
