/*
 * Hosts the article page in a Compose AndroidView and wires it to WebViewState. The factory builds
 * a WebView for each set of callbacks and attaches the Android JavaScript bridge and both clients.
 * Those clients write back load state and the page-loaded and can-go-back flags held here. The
 * update lambda loads state.webContent whenever its URL differs from the view's, and once a page
 * has loaded, each recomposition pushes the play state and consent data into the page.
 */
package app.article

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

// region WebView state
@Composable
fun rememberWebViewStateWithHeaders(
    url: String,
    headers: Map<String, String>,
) = remember(url) {
    // Keyed on url only, so changing the headers for the same url keeps the earlier state.
    WebViewState(
        webContent = WebContent.UrlWithHeaders(url, headers),
    )
}
// endregion

@Composable
fun ArticleWebView(
	state: WebViewState,
	cookieInformation: String,
	isPlaying: Boolean,
	modifier: Modifier = Modifier,
	backEnabled: Boolean = true,
	onWebViewCreated: (WebView) -> Unit = { },
	onPageFinished: () -> Unit = { },
	onPageStarted: () -> Unit = { },
	onReceivedError: (WebResourceRequest?, WebResourceError?) -> Unit = { _, _ -> },
	onPlayToggle: () -> Unit = { },
	onInternalUrl: (String) -> Unit = { },
) {
	// region WebView state
	var webView: WebView? by remember { mutableStateOf(null) }
	var canGoBack: Boolean by remember { mutableStateOf(false) }
	// Set by the view client's onLoaded callback, and gates the script injection below.
	var isPageLoaded: Boolean by remember { mutableStateOf(false) }
	// endregion

	// region Handling back actions
	BackHandler(backEnabled && canGoBack) {
		webView?.goBack()
	}
	// endregion

	// region Handling reaction to state that may be changed by another component or other @Composables
	// Runs on every recomposition once the page has finished loading
	if (isPageLoaded) {
		webView?.evaluateJavascript(
			"javascript:(function() { " +
					"setButtonPlayState('" +
					(if (isPlaying) "play" else "pause") +
					"'); })()",
			null,
		)
		// cookieInformation is inserted as raw JavaScript, so it must already be a valid
		// expression, such as an object literal.
		webView?.evaluateJavascript("javascript:var inf_consent = $cookieInformation", null)
	}
	// endregion

	val webViewFactory: (Context) -> WebView = remember(
		onWebViewCreated,
		onPlayToggle,
		state,
		onPageStarted,
		onPageFinished,
		onReceivedError,
		onInternalUrl,
	) {
		{ context: Context ->
			val innerWebView = WebView(context)
			onWebViewCreated(innerWebView)
			innerWebView.addJavascriptInterface(PlayToggleBridge(onPlayToggle, innerWebView), "Android")
			innerWebView.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
			)
			innerWebView.webChromeClient = ArticleChromeClient(state)
			innerWebView.webViewClient = ArticleViewClient(
				onPageStarted = onPageStarted,
				state = state,
				onPageFinished = onPageFinished,
				onLoaded = { isPageLoaded = true },
				onCanGoBackChanged = { canGoBack = it },
				onReceivedError = onReceivedError,
				webView = innerWebView,
				onInternalUrl = onInternalUrl,
			)
			// Register WebView instance
			webView = innerWebView
			innerWebView
		}
	}

	val update: (WebView) -> Unit = remember(state) {
		{ view: WebView ->
			when (val webContent = state.webContent) {
				is WebContent.Url -> {
					// Comparing with view.url prevents a reload loop, because
					// doUpdateVisitedHistory writes the loaded URL back into state.
					if (webContent.url.isNotEmpty() && webContent.url != view.url) {
						view.loadUrl(webContent.url)
					}
				}

				is WebContent.UrlWithHeaders -> {
					if (webContent.url.isNotEmpty() && webContent.url != view.url) {
						view.loadUrl(webContent.url, webContent.headers)
					}
				}

			}
			// Refreshes back availability on every update, not only after a page finishes.
			canGoBack = view.canGoBack()
		}
	}

	AndroidView(factory = webViewFactory, modifier = modifier, update = update)
}
