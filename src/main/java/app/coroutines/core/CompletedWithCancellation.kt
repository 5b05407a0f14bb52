/*
 * Pairs a result value with the callback to run on cancellation.
 */
package app.coroutines.core

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
