/*
 * Delegates each call straight to the captured action, adding no logic.
 */
package alvovio

internal class ForwardDismissAction(private val action: () -> Unit): () -> Unit {
    override fun invoke() { action.invoke() }
}
