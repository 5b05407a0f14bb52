/*
 * Renders a labelled single-line input built on BasicTextField, with a hint while empty, an
 * optional clear icon, a state-coloured border and an animated message below. The typed text lives
 * in the component's own saveable state and each edit is forwarded to onValueChange, so the caller
 * only receives values and the field always starts empty. Focus reported by onFocusChanged sets a
 * local flag that picks the border and, through bringIntoViewDelayed, schedules a scroll that
 * brings the field into view 300 ms later. The caller must supply the FocusRequester and a focus
 * callback.
 */
package sharedcomponents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import theme.ArticleColors
import theme.AppShapes
import theme.AppTypography

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InformationTextField(
    modifier: Modifier = Modifier,
    label: String,
    hint: String,
    errorText: String,
    isWarning: Boolean,
    isError: Boolean = false,
    onValueChange: (String) -> Unit,
    isReadOnly: Boolean = false,
    onClick: () -> Unit = {/*noop*/ },
    keyboardActions: KeyboardActions = KeyboardActions(),
    onFocusedChanged: (FocusState) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    focusRequester: FocusRequester,
) {

    Column {
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val scope = rememberCoroutineScope()
        val interactionSource = remember { MutableInteractionSource() }
        // Focus as seen by the interaction source, kept apart from isFocused, which is only
        // written by onFocusChanged.
        val isFocusedByInteraction = interactionSource.collectIsFocusedAsState()

        // Survives configuration changes, and starts as an empty string whatever the caller holds.
        val text = rememberSaveable { mutableStateOf("") }
        val isFocused = rememberSaveable { mutableStateOf(false) }

        // Branch order sets priority: a focused field with isError true still gets the 2 dp
        // primary border, and error beats warning when both are set.
        val borderStroke =
            when {
                isFocused.value -> BorderStroke(2.dp, ArticleColors.primary())
                isError -> BorderStroke(1.dp, ArticleColors.error())
                isWarning -> BorderStroke(1.dp, ArticleColors.warning())
                else -> BorderStroke(1.dp, ArticleColors.neutral())
            }

        // Label at the top of the text field
        Text(
            text = label,
            color = ArticleColors.primary(),
            style = AppTypography.typography().caption(),
        )

        Spacer(modifier = Modifier.height(8.dp)) // Space between the label and the text field

        // Bring the field into view while it is focused
        if (isFocusedByInteraction.value) {
            // Called during composition, so each recomposition while focused launches another
            // delayed request in scope.
            bringIntoViewDelayed(isFocused.value, scope, bringIntoViewRequester)
        }

        BasicTextField(
            value = text.value,
            onValueChange = {
                text.value = it
                onValueChange(it)
            },
            modifier = modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .focusRequester(focusRequester)
                .border(borderStroke, AppShapes.shapes().field())
                .height(50.dp)
                .fillMaxWidth()
                .onFocusChanged {
                    // The caller is notified before the local flag changes, and the helper below
                    // does nothing when focus was lost.
                    onFocusedChanged(it)
                    isFocused.value = it.isFocused
                    bringIntoViewDelayed(isFocused.value, scope, bringIntoViewRequester)
                },
            textStyle = AppTypography.typography().body().copy(color = ArticleColors.primary()),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            maxLines = 1,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
        ) { innerTextField ->

            // Box holding the hint, the input and the clear button
            Box(
                modifier = Modifier
                    .background(color = ArticleColors.background())
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Display the hint when the text is empty
                if (text.value.isEmpty()) {
                    // The Box stacks its children, so the hint is drawn under innerTextField and
                    // shows through while the value is empty.
                    Text(
                        text = hint,
                        color = ArticleColors.neutral(),
                        maxLines = 1,
                        style = AppTypography.typography().body()
                    )
                }

                innerTextField()
                // The clear icon appears only for a read-only field that holds text.
                if (text.value.isNotEmpty() && isReadOnly) {
                    TextFieldClearImage(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable {
                                // Resets only the local text. onValueChange is not called, so
                                // onClick is the caller's only signal that the field was cleared.
                                text.value = ""
                                onClick()
                            }
                    )
                }

            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The remembered initial value is overwritten on every composition, so visibility simply
        // follows whether errorText is non-empty.
        val isErrorVisible = remember { mutableStateOf(true) }
        isErrorVisible.value = errorText.isNotEmpty()
        AnimatedVisibility(visible = isErrorVisible.value) {
            // Uses the warning colour whether or not isError is set.
            Text(
                text = errorText,
                color = ArticleColors.warning(),
                style = AppTypography.typography().caption(),
            )
        }
    }
}

// Scrolls the field into view shortly after it gained focus
@OptIn(ExperimentalFoundationApi::class)
private fun bringIntoViewDelayed(
    isFocused: Boolean,
    scope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
) {
    // Unfocused calls launch nothing, so losing focus never scrolls.
    if (isFocused) {
        // The coroutine belongs to the scope from rememberCoroutineScope and is cancelled if the
        // field leaves composition before the 300 ms pass.
        scope.launch {
            delay(300L)
            // Suspends until the parent scrollable has brought the field's bounds into view.
            bringIntoViewRequester.bringIntoView()
        }
    }
}
