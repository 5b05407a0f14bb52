package ui

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/**
 * Pads by the navigation bar's insets, so what sits at the bottom of the screen stays above the bar.
 */
fun Modifier.insetsPadding(): Modifier = navigationBarsPadding()
