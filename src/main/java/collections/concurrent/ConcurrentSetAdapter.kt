/*
 * Presents a CopyOnWriteArraySet as a Kotlin MutableSet of any values, forwarding each call
 * unchanged. Each change copies the backing array and each lookup scans it linearly. Iterators
 * walk a snapshot taken when iterator is called, and their remove throws
 * UnsupportedOperationException.
 */
package collections.concurrent

import java.util.concurrent.CopyOnWriteArraySet

internal class ConcurrentSetAdapter : MutableSet<Any?> {
    private val set = CopyOnWriteArraySet<Any?>()
    override val size: Int
        get() = set.size

    /**
     * Returns false and changes nothing when an equal element, null included, is already present.
     */
    override fun add(element: Any?): Boolean {
        return set.add(element)
    }
    override fun addAll(elements: Collection<Any?>): Boolean {
        return set.addAll(elements)
    }
    override fun clear() {
        set.clear()
    }
    override fun contains(element: Any?): Boolean {
        return set.contains(element)
    }
    override fun containsAll(elements: Collection<Any?>): Boolean {
        return set.containsAll(elements)
    }
    override fun isEmpty(): Boolean {
        return set.isEmpty()
    }
    override fun iterator(): MutableIterator<Any?> {
        return set.iterator()
    }
    override fun remove(element: Any?): Boolean {
        return set.remove(element)
    }
    override fun removeAll(elements: Collection<Any?>): Boolean {
        return set.removeAll(elements)
    }
    override fun retainAll(elements: Collection<Any?>): Boolean {
        return set.retainAll(elements)
    }
}
