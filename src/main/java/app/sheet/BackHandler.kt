package app.sheet

import androidx.compose.runtime.Composable

/**
 * Composable entry point that hands enabled and onBack straight to androidx's BackHandler.
 */
@Composable
fun BackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
) {
    androidx.activity.compose.BackHandler(enabled, onBack)
}
