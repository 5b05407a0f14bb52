/*
 * Holds a failure cause and an atomic handled flag; makeHandled sets the flag once and returns
 * true only to the first caller.
 */
package app.coroutines.core

import kotlinx.atomicfu.atomic

internal open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    private val _handled = atomic(if (handled) 1 else 0)
    val handled: Boolean get() = _handled.value != 0
    fun makeHandled(): Boolean = _handled.compareAndSet(0, 1)
    override fun toString(): String = "$classSimpleName[$cause]"
}
