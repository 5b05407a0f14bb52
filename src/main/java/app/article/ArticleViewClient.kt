/*
 * Routes WebView page events into WebViewState and the caller's callbacks, and decides where
 * tapped links open. onPageStarted resets load state, title, favicon and errors, and
 * onPageFinished marks Idle and reports load and back availability. A tapped link either loads
 * here, goes to onInternalUrl for the article host and its subdomains, or opens in an external
 * browser.
 */
package app.article

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.openInBrowser

@Suppress("ktlint")
internal class ArticleViewClient(
	private val onPageStarted: () -> Unit,
	private val state: WebViewState,
	private val onPageFinished: () -> Unit,
	private val onLoaded: () -> Unit,
	private val onCanGoBackChanged: (Boolean) -> Unit,
	private val onReceivedError: (WebResourceRequest?, WebResourceError?) -> Unit,
	private val webView: WebView,
	private val onInternalUrl: (String) -> Unit,
) : WebViewClient() {

	// Add JS function to allow toggling audio from HTML button
	private fun jsToggleScript(): String {
		// Defines window.togglePlayState so page scripts can reach the Android JavaScript
		// interface that ArticleWebView registers.
		return "javascript:window.togglePlayState = () => { Android.togglePlayState(); }"
	}

	private fun isInternalHost(host: String?): Boolean {
		if (host.isNullOrEmpty()) return false
		// The article host is a setting (system property dorvarel.article.host).
		val articleHost = System.getProperty("dorvarel.article.host", "publisher.example")
		// With host h, both h and sub.h match while xh does not, because the suffix check requires
		// a leading dot.
		return host.equals(articleHost, ignoreCase = true) ||
				host.endsWith(".$articleHost", ignoreCase = true)
	}

	// region WebViewClient
	override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
		super.doUpdateVisitedHistory(view, url, isReload)

		// data:text/html pages are skipped so inline HTML never replaces the tracked URL, and the
		// equality check avoids rewriting unchanged content.
		if (null != url && ! url.startsWith("data:text/html")) {
			if (state.webContent.url != url) state.webContent = WebContent.Url(url)
		}
	}

	override fun onPageFinished(view: WebView?, url: String?) {
		super.onPageFinished(view, url)

		// Idle is set before onLoaded, so the JavaScript pushed on the next recomposition runs
		// against a finished page.
		state.state = WebLoadState.Idle
		onLoaded()
		view?.loadUrl(jsToggleScript())
		onCanGoBackChanged(view?.canGoBack() ?: false)
		onPageFinished()
	}

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		super.onPageStarted(view, url, favicon)
		onPageStarted()

		state.state = WebLoadState.Loading(0.0f)
		state.errorsForCurrentRequest.clear()
		state.title = null
		state.favicon = null
	}

	override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
		super.onReceivedError(view, request, error)

		if (null != error) state.errorsForCurrentRequest.add(WebViewError(request, error))
		onReceivedError(request, error)
	}

	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
		if (request != null) {
			val stateUrl = state.webContent.url
            val newUrl = request.url.toString()

			// Once a page is tracked, a tap on a different URL leaves this WebView, while the
			// first load or the same URL loads here.
			if (!stateUrl.isNullOrEmpty() && stateUrl != newUrl) {
                if (isInternalHost(request.url.host)) {
                    onInternalUrl(newUrl)
                } else {
                    openInBrowser(view.context, newUrl)
                }
			} else {
				webView.loadUrl(newUrl)
			}
		}
		// Returning true cancels the WebView's own navigation in every case, so all loads go
		// through the branches above.
		return true
	}
	// endregion
}
