/*
 * Copies WebView progress, favicon and title into the shared WebViewState, while ArticleViewClient
 * sets Idle and Loading(0) around each load.
 */
package app.article

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

@Suppress("ktlint")
internal class ArticleChromeClient(private val state: WebViewState): android.webkit.WebChromeClient() {
	// region WebChromeClient
	override fun onProgressChanged(view: WebView?, newProgress: Int) {
		super.onProgressChanged(view, newProgress)

		if (state.state is WebLoadState.Idle) return
		// Progress 0 to 100 scales to a fraction, so 45 becomes Loading(0.45f).
		state.state = WebLoadState.Loading(newProgress / 100.0f)
	}

	override fun onReceivedIcon(view: WebView?, bitmap: Bitmap?) {
		super.onReceivedIcon(view, bitmap)

		state.favicon = bitmap
	}

	override fun onReceivedTitle(view: WebView?, title: String?) {
		super.onReceivedTitle(view, title)

		state.title = title
	}
	// endregion
}
