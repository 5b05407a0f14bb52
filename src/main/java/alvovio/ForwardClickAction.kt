/*
 * Function object that forwards every invocation to the wrapped action.
 */
package alvovio

internal class ForwardClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
