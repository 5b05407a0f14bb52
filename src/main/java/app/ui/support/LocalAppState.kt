package app.ui.support

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's state as the screens see it; nothing provides one yet, so it is null. */
val LocalAppState = staticCompositionLocalOf<Any?> { null }
