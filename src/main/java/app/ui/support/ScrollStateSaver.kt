package app.ui.support

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

/**
 * Stores the current scroll position under the given key when the composable is disposed.
 */
internal class ScrollStateSaver(
    private val state: LazyListState,
    private val key: String,
    private val params: String
) : DisposableEffectResult {
    /**
     * Overwrites any earlier entry for this key, so a later call with other params starts from its
     * defaults.
     */
    override fun dispose() {
        savedScrollPositions[key] = ScrollPosition(
            params = params,
            index = state.firstVisibleItemIndex,
            scrollOffset = state.firstVisibleItemScrollOffset
        )
    }

}
