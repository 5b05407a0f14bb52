/*
 * Wraps a callback in a function object whose two methods both run it.
 */
package sharedcomponents

class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
    fun invokeClick() = invoke()
}
