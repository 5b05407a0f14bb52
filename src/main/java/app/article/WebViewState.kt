/*
 * Holds a web view's observable state: the content to load, the load status, the page title, the
 * favicon and the errors seen for the current request. Each property reads and writes a Compose
 * snapshot state, so composables that read it recompose when it changes. The setters are internal,
 * so only this module updates the state and other code only reads it.
 */
package app.article

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

public class WebViewState(
    webContent: WebContent
) {
    public var webContent: WebContent
        get() = _webContent.value
        internal set(value) { _webContent.value = value }
    public var state: WebLoadState
        get() = _state.value
        internal set(value) { _state.value = value }
    /**
     * Has no setter, so callers change its contents, and each change also triggers recomposition.
     */
    internal val errorsForCurrentRequest: SnapshotStateList<WebViewError> = mutableStateListOf()
    // observable state holders with the default policy
    private val _webContent: MutableState<WebContent> = mutableStateOf(webContent)
    private val _state: MutableState<WebLoadState> = mutableStateOf(WebLoadState.Idle)
    private val _favicon: MutableState<Bitmap?> = mutableStateOf(null)
    private val _title: MutableState<String?> = mutableStateOf(null)
    public var favicon: Bitmap?
        get() = _favicon.value
        internal set(value) { _favicon.value = value }
    public var title: String?
        get() = _title.value
        internal set(value) { _title.value = value }
}
