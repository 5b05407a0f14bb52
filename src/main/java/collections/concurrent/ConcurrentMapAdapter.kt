/*
 * Presents a ConcurrentHashMap as a Kotlin MutableMap by forwarding each call to it unchanged. The
 * entries, keys and values properties return the backing map's live views, so removing through
 * them changes the map. Iterating them is weakly consistent and never throws
 * ConcurrentModificationException.
 */
package collections.concurrent

import java.util.concurrent.ConcurrentHashMap

internal class ConcurrentMapAdapter<K, V> : MutableMap<K, V> {
    private val map = ConcurrentHashMap<K, V>()
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries
    override val keys: MutableSet<K>
        get() = map.keys
    override val size: Int
        get() = map.size
    override val values: MutableCollection<V>
        get() = map.values

    override fun clear() {
        map.clear()
    }
    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }
    override fun containsValue(value: V): Boolean {
        return map.containsValue(value)
    }
    override fun get(key: K): V? {
        return map[key]
    }
    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }
    /**
     * Null keys or values throw NullPointerException, because ConcurrentHashMap rejects nulls
     * even where K or V is a nullable type.
     */
    override fun put(key: K, value: V): V? {
        return map.put(key, value)
    }
    override fun putAll(from: Map<out K, V>) {
        // Copies the entries one at a time, so other threads can see the map partly filled.
        map.putAll(from)
    }
    override fun remove(key: K): V? {
        return map.remove(key)
    }
}
