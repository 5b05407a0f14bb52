/*
 * Builds cache keys for Uri data from the URI's string form, adding a configuration hash only for
 * android.resource URIs.
 */
package app.cache.key

import android.net.Uri
import app.cache.RequestOptions
import app.cache.hash

class UriCacheKeyFactory : CacheKeyFactory {
    override fun key(data: Any, options: RequestOptions): String {
        // data must be a Uri, or this cast throws.
        val uri = data as Uri
        return buildKey(uri, options)
    }

    fun buildKey(uri: Uri, options: RequestOptions): String {
        // Resource URIs resolve differently per configuration, so the key includes it
        return if (uri.scheme == "android.resource") {
            val configurationHash = options.context.resources.configuration.hash()
            "$uri-$configurationHash"
        } else {
            uri.toString()
        }
    }
}
