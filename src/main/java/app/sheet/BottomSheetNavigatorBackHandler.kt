package app.sheet

import F3.a_2
import O.c0_2
import androidx.compose.runtime.Composable

@Composable
fun BottomSheetNavigatorBackHandler(
    navigator: a_2,
    sheetState: c0_2,
    enabled: Boolean,
) {
    // Registration follows sheetState.k(); enabled only gates whether navigator.c() runs.
    BackHandler(
        enabled = sheetState.k(),
        onBack = {
            if (!navigator.e() && enabled) {
                navigator.c()
            }
        },
    )
}
