/*
 * An immutable set that keeps insertion order. For each element, the map holds a LinkedValue that
 * links it to its neighbours, and the set stores the first and last keys. Adding links the new
 * element after the current last one, and removing joins the neighbours around the removed
 * element. Each change returns a new set, and iteration starts at first and follows the links.
 */
package collections.persistent

import U.PersistentSet
import W.PersistentHashMap
import Y.EmptyMarker

internal class LinkedPersistentSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val map: PersistentHashMap<Any?, LinkedValue>
) : AbstractSet<E>(),
    PersistentSet<E> {

    override val size: Int get() = map.size

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    override fun add(element: E): PersistentSet<E> {
        if (map.containsKey(element)) {
            return this
        }
        // An empty set holds EmptyMarker as both ends, so the first element added becomes both
        // first and last.
        if (isEmpty()) {
            return LinkedPersistentSet(element, element, map.put(element, LinkedValue()))
        }

        val lastKey = last
        val lastValue = map[lastKey]!!
        // The old tail gets a forward link to the new element, and the new element records the old
        // tail as its predecessor.
        return LinkedPersistentSet(
            first,
            element,
            map
                .put(
                    lastKey,
                    lastValue.withNext(element)
                )
                .put(
                    element,
                    LinkedValue(lastKey)
                )
        )
    }

    override fun remove(element: E): PersistentSet<E> {
        val value = map[element] ?: return this
        var newMap = map.remove(element)
        if (value.hasPrevious()) {
            val previous = newMap[value.previous()]!!
            newMap = newMap.put(value.previous(), previous.withNext(value.next()))
        }
        if (value.hasNext()) {
            val next = newMap[value.next()]!!
            newMap = newMap.put(value.next(), next.withPrevious(value.previous()))
        }
        // Removing the head makes its successor the new first, and removing the tail makes its
        // predecessor the new last. When the only element is removed, both ends take the values
        // its next() and previous() return.
        return LinkedPersistentSet(
            if (!value.hasPrevious()) value.next() else first,
            if (!value.hasNext()) value.previous() else last,
            newMap
        )
    }

    companion object {
        private val EMPTY: LinkedPersistentSet<Any?> =
            LinkedPersistentSet(EmptyMarker, EmptyMarker, PersistentHashMap.emptyOf())

        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }
}
