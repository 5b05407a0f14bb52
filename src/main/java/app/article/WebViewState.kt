package app.article

import R.o1_2
import R.q0_2
import android.graphics.Bitmap
import androidx.compose.runtime.snapshots.k_2

public class WebViewState(
    webContent: WebContent
) {
    /**
     * Reads the holder on each access, so callers see the latest value, not the constructor
     * argument.
     */
    public val webContent: WebContent get() = _webContent.value
    public val state: WebLoadState get() = _viewState.value
    internal val readObserver: k_2 = o1_2.f()
    // observable state holders with the default policy
    private val _webContent: q0_2<WebContent> = o1_2.i(webContent, null, 2, null)
    private val _viewState: q0_2<WebLoadState> = o1_2.i(WebLoadState.Idle, null, 2, null)
    private val favicon: q0_2<Bitmap?> = o1_2.i(null, null, 2, null)
    private val title: q0_2<String?> = o1_2.i(null, null, 2, null)
    /**
     * Setters are internal, so only this module changes state; others only read it.
     */
    internal fun setWebContent(webContent: WebContent) {
        _webContent.value = webContent
    }
    internal fun setState(state: WebLoadState) {
        _viewState.value = state
    }
    internal fun setFavicon(bitmap: Bitmap?) {
        favicon.value = bitmap
    }
    internal fun setTitle(s: String?) {
        title.value = s
    }
}
