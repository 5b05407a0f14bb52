/*
 * Pairs a web resource error with its request, which may be null.
 */
package app.article

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

public data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError
)
