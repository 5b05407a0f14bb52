package app.navigation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.navigator.Navigator

/**
 * The app's root navigator (outside the tabs), or null when there is none. The bottom-sheet navigator that
 * wraps the root (key "voyager-bottom-sheet-navigator") is not part of the app's stack.
 */
@OptIn(InternalVoyagerApi::class)
val ProvidableCompositionLocal<Navigator?>.topLevelNavigator: Navigator?
    @Composable get() = generateSequence(current) { it.parent }
        .takeWhile { it.key != "voyager-bottom-sheet-navigator" }
        .lastOrNull()
