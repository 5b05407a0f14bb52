package collections.concurrent

import java.util.concurrent.ConcurrentHashMap

internal class ConcurrentMapAdapter : MutableMap<Any?, Any?> {
    private val map = ConcurrentHashMap<Any?, Any?>()
    /**
     * These are live views of the map, so removing through them removes from the map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = map.entries
    override val keys: MutableSet<Any?>
        get() = map.keys
    override val size: Int
        get() = map.size
    override val values: MutableCollection<Any?>
        get() = map.values

    override fun clear() {
        map.clear()
    }
    override fun containsKey(key: Any?): Boolean {
        return map.containsKey(key)
    }
    override fun containsValue(value: Any?): Boolean {
        return map.containsValue(value)
    }
    override fun get(key: Any?): Any? {
        return map[key]
    }
    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }
    /**
     * Null keys or values throw NullPointerException, because ConcurrentHashMap rejects nulls
     * despite the Any? types.
     */
    override fun put(key: Any?, value: Any?): Any? {
        return map.put(key, value)
    }
    override fun putAll(from: Map<out Any?, Any?>) {
        map.putAll(from)
    }
    override fun remove(key: Any?): Any? {
        return map.remove(key)
    }
}
