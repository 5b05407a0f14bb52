/*
 * Page JavaScript's togglePlayState call posts the callback to the WebView's message queue instead
 * of running it on the bridge thread.
 */
package app.article

import android.webkit.JavascriptInterface
import android.webkit.WebView

public class PlayToggleBridge(
    private val callback: () -> Unit,
    private val webView: WebView
) {
    @JavascriptInterface
    public fun togglePlayState() {
        webView.post { callback() }
    }
}
