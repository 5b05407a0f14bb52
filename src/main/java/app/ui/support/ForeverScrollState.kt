package app.ui.support

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Process-wide and in memory only: lost when the process dies; one entry per key.
 */
internal val savedScrollPositions = mutableMapOf<String, ScrollPosition>()


@Composable
fun rememberForeverLazyListState(
    key: String,
    params: String = "",
    index: Int = 0,
    scrollOffset: Int = 0
): LazyListState {
    // 1. Bind this state to rotation/navigation survival
    return rememberSaveable(
        saver = LazyListState.Saver,
    ) {
        // 2. Determine the "birth" state for a fresh start
        // Only use the saved position if params match
        val saved = savedScrollPositions[key]?.takeIf { it.params == params }

        // Runs only when no saved instance state exists; otherwise the Saver restores the
        // position.
        LazyListState(
            firstVisibleItemIndex = saved?.index ?: index,
            firstVisibleItemScrollOffset = saved?.scrollOffset ?: scrollOffset,
        )
    }.also { listState ->
        // 3. Handle exit-only storage
        DisposableEffect(Unit) {
            // The position is written only on dispose, not while scrolling.
            ScrollStateSaver(listState,key,params)
        }
    }
}
