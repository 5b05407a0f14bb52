/*
 * Stores and looks up cached files under string keys by passing each key through normalizeKey and
 * then to a DiskCache in the given directory. Each store entry is wrapped so that callers see two
 * paths: value at slot 1 and next at slot 0. A reader can open a writer, and a writer can open a
 * reader again.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/** A disk cache that stores values on disk, keyed by strings. Keys are hashed before lookup. */
class KeyedCache(
    val ttlMillis: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : Cache {

    private val store = DiskCache(
        fileSystem,
        directory,
        dispatcher,
        ttlMillis,
        1,
        2
    )

    override fun openReader(key: String): Cache.ReadEntry? {
        val normalisedKey = normalizeKey(key)
        // A null from the store means there is no readable entry for this key, and the null is
        // passed straight through.
        return store.get(normalisedKey)?.let {
            ReadEntry(it)
        }
    }

    override fun openWriter(key: String): Cache.WriteEntry? {
        val normalisedKey = normalizeKey(key)
        return store.edit(normalisedKey)?.let {
            WriteEntry(it)
        }
    }

    private fun normalizeKey(key: String) : String {
        // MD5 gives 16 bytes, so hex() always returns a 32-character lowercase name, whatever the
        // key's length or characters.
        return key.encodeUtf8().md5().hex()
    }

    /**
     * Uses the same slot mapping as ReadEntry (1 for value, 0 for next), so a path seen through
     * either wrapper points to the same file.
     */
    private class WriteEntry(private val cursor: DiskCache.WriteEntry) : Cache.WriteEntry {
        override val value: Path
            get() = cursor.source(1)

        override val reader: Cache.ReadEntry?
            get() = cursor.read()?.let { ReadEntry(it) }

        override val next: Path
            get() = cursor.source(0)

        override fun close() {
            cursor.close()
        }
    }

    private class ReadEntry(private val cursor: DiskCache.ReadEntry) : Cache.ReadEntry {
        override val value: Path
            get() = cursor.source(1)

        override val writer: Cache.WriteEntry?
            get() = cursor.edit()?.let { WriteEntry(it) }

        override fun close() {
            cursor.close()
        }

        override val next: Path
            get() = cursor.source(0)
    }

    companion object {}
}
