package app.sheet

import androidx.compose.runtime.Composable
import e.d_2

/**
 * Composable entry point that hands enabled and onBack straight to d_2.a.
 */
@Composable
fun BackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
) {
    d_2.a(enabled, onBack)
}
