/*
 * Loads images addressed by android.resource URIs, whose authority names a package and whose last
 * path segment is a numeric resource id. It resolves that package's Resources and reads the
 * resource's file path to guess a MIME type. XML resources are then loaded as drawables, with
 * vector drawables rasterised to a bitmap at the requested size. Any other resource is streamed
 * raw into an image source keyed by package, id and density. The nested Factory builds a fetcher
 * only for the android.resource scheme and returns null for any other URI.
 */
package app.image.fetch

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import decode.DataSource
import decode.ImageSources
import decode.ResourceKey
import loader.ImageLoader
import okio.buffer
import okio.source
import request.Options
import util.BitmapConverter
import util.DrawableUtils
import util.getMimeType
import util.isVector

class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult? {
        // Check that the URI authority (aka the package name) is valid.
        val authority = uri.authority
        // throwInvalidUri returns Nothing, so after this line authority is smart-cast to a
        // non-null String for the lookups below.
        if (authority.isNullOrBlank()) throwInvalidUri(uri)

        // Attempt to convert the last path segment into an integer id.
        // e.g. '/2131230731' -> 2131230731
        val id = uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val context = options.context

        // Use this app's resources or those of the package named by the authority.
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            // For another package, the package manager supplies the Resources and throws if that
            // package is not installed.
            context.packageManager.getResourcesForApplication(authority)
        }

        // Determine the MIME type by the file extension.
        val typedValue = TypedValue()
        // With resolveRefs set to true, an alias resource is followed to its final value before
        // its path is read.
        resources.getValue(id, typedValue, true)
        // Example: a value string of res/drawable/icon.png yields /icon.png, which still carries
        // the extension needed for the MIME lookup.
        val path = typedValue.string.subSequence(
            startIndex = typedValue.string.lastIndexOf('/'),
            endIndex = typedValue.string.length
        ).toString()
        val mimeType = getMimeType(MimeTypeMap.getSingleton(), path)

        // Only text/xml takes the drawable route; any other MIME type, or a null one, is read as a
        // raw stream.
        return if (mimeType == "text/xml") {
            // Load XML resources as drawables instead of raw sources.
            var drawable = if (authority == context.packageName) {
                DrawableUtils.get(context, id)
            } else {
                DrawableUtils.get(context, resources, id)
            }

            val isVector = drawable.isVector
            if (isVector) {
                // Convert VectorDrawables into Bitmaps.
                val bitmap = BitmapConverter.toBitmap(
                    drawable,
                    options.width,
                    options.height,
                    options.config,
                    options.premultipliedAlpha
                )
                // The rasterised bitmap is wrapped with this app's resources, not the source
                // package's.
                drawable = BitmapDrawable(context.resources, bitmap)
            }

            // isSampled comes from isVector, so only rasterised vectors are reported as sampled.
            DrawableResult(
                drawable = drawable,
                isSampled = isVector,
                dataSource = DataSource.DISK
            )
        } else {
            // Open an InputStream for non-Drawable resources.
            val typedValue = TypedValue()
            // openRawResource fills this fresh TypedValue, and its density becomes part of the
            // cache key, so the same id at different densities gets different keys.
            val source = resources.openRawResource(id, typedValue)
                .source()
                .buffer()

            val density = typedValue.density
            val imageSource = ImageSources.create(
                source = source,
                context = context,
                diskCacheKey = ResourceKey(authority, id, density)
            )
            SourceResult(
                source = imageSource,
                mimeType = mimeType,
                dataSource = DataSource.DISK
            )
        }
    }

    private fun throwInvalidUri(uri: Uri): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $uri")
    }

    companion object

    class Factory : Fetcher.Factory<Uri> {

        private fun isAndroidResourceUri(uri: Uri): Boolean {
            return uri.scheme == "android.resource"
        }

        /**
         * imageLoader is not used here; only the URI scheme decides whether a fetcher is built.
         */
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            return if (isAndroidResourceUri(data)) {
                AndroidResourceFetcher(data, options)
            } else {
                null
            }
        }
    }
}
