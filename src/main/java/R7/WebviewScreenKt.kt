/*
 * Compose UI for the web page screen, a full-size column with a top bar above an embedded Android
 * WebView. WebviewView draws AppTopBar and then WebPage, which builds the WebView through
 * AndroidView and loads the given URL.
 */
package R7

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import sharedcomponents.AppTopBar
import theme.backgroundColor

@Composable
fun WebPage(url: String) {
    val context = LocalContext.current
    // AndroidView runs the factory only when the view is first created, so a later change to url
    // does not reload the page.
    AndroidView(factory = { createWebView(context, url, it) })
}

private fun createWebView(context: Context, url: String?, factoryContext: Context): WebView {
    return WebView(context).apply {
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening
        // another app.
        webViewClient = WebViewClient()
        url?.let { loadUrl(it) }
    }
}

@Composable
fun WebviewView(state: WebviewState, onBackClick: () -> Unit, url: String) {
    Column(
        modifier = Modifier
            .background(backgroundColor())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppTopBar(title = null, onBackClick = { onBackClick() })
        WebPage(url)
    }
}
