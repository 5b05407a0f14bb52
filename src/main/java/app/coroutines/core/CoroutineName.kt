/*
 * A context element that carries a user-given name and is keyed by its companion. Equality and
 * hashing use only name, so two instances with equal names compare equal.
 */
package app.coroutines.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class CoroutineName(
    /**
     * User-defined coroutine name.
     */
    public val name: String
) : AbstractCoroutineContextElement(CoroutineName) {
    /**
     * Key for [CoroutineName] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<CoroutineName>

    override fun equals(other: Any?): Boolean =
        other is CoroutineName && other.name == name


    override fun hashCode(): Int = name.hashCode()


    public override fun toString(): String = "CoroutineName($name)"
}
