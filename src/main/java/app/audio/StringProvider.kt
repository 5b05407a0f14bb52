/*
 * Turns an optional string resource id into formatted text using the context's resources.
 */
package app.audio

import android.content.Context
import androidx.annotation.StringRes

class StringProvider(private val context: Context) {
    fun formatString(@StringRes resId: Int?, vararg formatArgs: Any?): String {
        // A null id gives an empty string, with no resource lookup.
        return resId?.let { context.resources.getString(it, *formatArgs) } ?: ""
    }

    companion object
}
