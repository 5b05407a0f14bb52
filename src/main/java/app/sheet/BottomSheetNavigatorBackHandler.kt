/*
 * Intercepts system back while the sheet is visible. A press first pops the sheet navigator's
 * stack, and the sheet is hidden only when nothing was popped and enabled is true.
 */
package app.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetNavigatorBackHandler(
    navigator: BottomSheetNavigator,
    sheetState: ModalBottomSheetState,
    enabled: Boolean,
) {
    // Registration follows sheetState.isVisible; enabled only gates whether navigator.hide() runs.
    BackHandler(
        enabled = sheetState.isVisible,
        onBack = {
            if (!navigator.pop() && enabled) {
                navigator.hide()
            }
        },
    )
}
