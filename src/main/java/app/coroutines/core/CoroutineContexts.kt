/*
 * Builds coroutine contexts and finds thread-context stack frames. newCoroutineContext and
 * withCopiedContext merge contexts through foldCopies, which takes its plain-sum shortcut because
 * hasCopyableElements yields false. findThreadContextFrame walks caller frames and stops at a
 * BoundaryFrame. enterThreadContext uses it to update the nearest ThreadContextFrame.
 */
package app.coroutines.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = foldCopies(coroutineContext, context, true)
    // A context with no interceptor gets Dispatchers.Default, so a new coroutine always has a
    // dispatcher; the identity check avoids adding Default to itself.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

public fun CoroutineContext.withCopiedContext(addedContext: CoroutineContext): CoroutineContext {
    if (!addedContext.hasCopyableElements()) return this + addedContext
    return foldCopies(this, addedContext, false)
}

internal tailrec fun CoroutineStackFrame.findThreadContextFrame(): ThreadContextFrame? {
    // A BoundaryFrame ends the search, so frames above it are never reached.
    if (this is BoundaryFrame) return null
    val caller = callerFrame ?: return null
    if (caller is ThreadContextFrame) return caller
    return caller.findThreadContextFrame()
}

internal fun <T : Any> Continuation<T>.enterThreadContext(context: CoroutineContext, oldValue: Any?): ThreadContextFrame? {
    if (this !is CoroutineStackFrame) return null
    // Without a CoroutineId element, no frame walk happens and null is returned.
    if (context[CoroutineId] == null) return null // fast path
    val frame = findThreadContextFrame()
    frame?.updateThreadContext(context, oldValue)
    return frame
}

private fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val hasElementsLeft = originalContext.hasCopyableElements()
    val hasElementsRight = appendContext.hasCopyableElements()
    if (!hasElementsLeft && !hasElementsRight) return originalContext + appendContext // no copyable elements in this context
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        result + element
    }
    if (hasElementsRight) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            result + element
        }
    }
    return folded + leftoverContext
}

/**
 * Reports no name for any context; the getter always returns null.
 */
internal val CoroutineContext.coroutineName: String?
    get() = null

// Always false: the fold keeps its initial value for every element.
private fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { hasCopyableElements, _ -> hasCopyableElements }
