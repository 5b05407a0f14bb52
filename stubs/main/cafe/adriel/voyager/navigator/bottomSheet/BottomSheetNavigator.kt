/*
 * Hosts a modal bottom sheet whose content is a nested Navigator that starts on
 * HiddenBottomSheetScreen, and hands a BottomSheetNavigator to descendants through
 * LocalBottomSheetNavigator. show replaces the stack with the given screen and then animates the
 * sheet open; hide, in a coroutine, closes the sheet if it is visible and then resets the stack to
 * the placeholder. A collector that skips the first emission also resets the stack whenever the
 * sheet becomes hidden by a swipe or a scrim tap, and the back handler inside the sheet content
 * receives hideOnBackPress.
 */
package cafe.adriel.voyager.navigator.bottomSheet

// Stand-in for cafe.adriel.voyager:voyager-bottom-sheet-navigator, whose only served version (1.0.0-rc03) is
// binary-incompatible with Compose material >= 1.4 (NoSuchMethodError rememberModalBottomSheetState) and with
// Voyager 1.1: BottomSheetNavigator { }, LocalBottomSheetNavigator, show(screen), hide(), isVisible and the
// navigator's stack (push, pop, canPop); back presses go through the app's app/sheet/BottomSheetNavigatorBackHandler.

import app.sheet.BottomSheetNavigatorBackHandler
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.stack.Stack
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

val LocalBottomSheetNavigator: ProvidableCompositionLocal<BottomSheetNavigator> =
    staticCompositionLocalOf { error("BottomSheetNavigator not initialized") }

/** Placeholder screen while no sheet is shown. */
object HiddenBottomSheetScreen : Screen {
    @Composable
    override fun Content() = Spacer(Modifier.height(1.dp))
}

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetNavigator internal constructor(
    private val navigator: Navigator,
    private val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
) : Stack<Screen> by navigator {

    val isVisible: Boolean get() = sheetState.isVisible

    fun show(screen: Screen) {
        navigator.replaceAll(screen)
        coroutineScope.launch { sheetState.show() }
    }

    fun hide() {
        coroutineScope.launch {
            if (sheetState.isVisible) sheetState.hide()
            navigator.replaceAll(HiddenBottomSheetScreen)
        }
    }

    @Composable
    fun saveableState(key: String, content: @Composable () -> Unit) = navigator.saveableState(key, content = content)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetNavigator(
    modifier: Modifier = Modifier,
    hideOnBackPress: Boolean = true,
    scrimColor: Color = Color.Black.copy(alpha = 0.32f),
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = 16.dp,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetGesturesEnabled: Boolean = true,
    skipHalfExpanded: Boolean = true,
    animationSpec: AnimationSpec<Float> = SpringSpec(),
    key: String = "voyager-bottom-sheet-navigator",
    sheetContent: @Composable (bottomSheetNavigator: BottomSheetNavigator) -> Unit = { CurrentScreen() },
    content: @Composable (bottomSheetNavigator: BottomSheetNavigator) -> Unit,
) {
    Navigator(HiddenBottomSheetScreen, onBackPressed = null, key = key) { navigator ->
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = skipHalfExpanded,
        )
        val scope = rememberCoroutineScope()
        val bottomSheetNavigator = remember(navigator, sheetState, scope) { BottomSheetNavigator(navigator, sheetState, scope) }

        // swiped or tapped away: drop the sheet's screens
        LaunchedEffect(sheetState) {
            snapshotFlow { sheetState.isVisible }.drop(1).collect { visible ->
                if (!visible) navigator.replaceAll(HiddenBottomSheetScreen)
            }
        }

        CompositionLocalProvider(LocalBottomSheetNavigator provides bottomSheetNavigator) {
            ModalBottomSheetLayout(
                modifier = modifier,
                scrimColor = scrimColor,
                sheetState = sheetState,
                sheetShape = sheetShape,
                sheetElevation = sheetElevation,
                sheetBackgroundColor = sheetBackgroundColor,
                sheetContentColor = sheetContentColor,
                sheetGesturesEnabled = sheetGesturesEnabled,
                sheetContent = {
                    BottomSheetNavigatorBackHandler(bottomSheetNavigator, sheetState, hideOnBackPress)
                    sheetContent(bottomSheetNavigator)
                },
                content = { content(bottomSheetNavigator) },
            )
        }
    }
}
