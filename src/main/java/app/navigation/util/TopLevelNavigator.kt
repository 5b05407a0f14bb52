package app.navigation.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import cafe.adriel.voyager.navigator.Navigator

/** The outermost navigator (the app's root, outside the tabs), or null when there is none. */
val ProvidableCompositionLocal<Navigator?>.topLevelNavigator: Navigator?
    @Composable get() = generateSequence(current) { it.parent }.lastOrNull()
