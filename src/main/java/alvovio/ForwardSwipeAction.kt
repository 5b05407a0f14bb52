/*
 * Thin function wrapper whose invoke simply runs the given action.
 */
package alvovio

internal class ForwardSwipeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
