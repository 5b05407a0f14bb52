/*
 * Shared Compose building blocks: two flat, full-width buttons, a centred text label, a labelled
 * switch row and an expandable header whose arrow turns while its content shows below it. Every
 * color, shape and text style comes from ArticleColors, AppShapes and AppTypography, so restyling
 * happens in the theme rather than here. Callers own all state: checked and expanded come in as
 * parameters and user actions go back out through callbacks. The only state kept here is the
 * transition state the expandable header remembers for its arrow.
 */
package sharedcomponents

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.ArticleColors
import theme.AppShapes
import theme.AppTypography

/**
 * The accent color fills the button and the background color draws its content. The caller's
 * modifier comes first in the chain, followed by full width and a 45dp height.
 */
@Composable
fun PrimaryButton(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit,
        leadingContent: (@Composable () -> Unit)? = null
) {

    Button(
            onClick = { onClick() },
            modifier = modifier.fillMaxWidth().height(45.dp),
            colors =
                    ButtonDefaults.buttonColors(
                            backgroundColor = ArticleColors.accent(),
                            contentColor = ArticleColors.background()
                    ),
            shape = AppShapes.shapes().small,
            elevation =
                    ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp
                    )
    ) {
        // Optional content such as an icon is placed before the label inside the button's row;
        // null adds nothing.
        leadingContent?.let { it() }
        Text(
                text = text,
                style = AppTypography.typography().labelLarge
        )
    }
}

/**
 * The colors are the reverse of PrimaryButton: the background color fills the button and the text
 * color draws its content. A 1dp border adds the outline.
 */
@Composable
fun SecondaryButton(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit,
        leadingContent: (@Composable () -> Unit)? = null
) {

    Button(
            onClick = { onClick() },
            modifier =
                    modifier
                            .fillMaxWidth()
                            .height(45.dp)
                            .border(
                                    BorderStroke(1.dp, color = ArticleColors.border()),
                                    AppShapes.shapes().small
                            ),
            colors =
                    ButtonDefaults.buttonColors(
                            backgroundColor = ArticleColors.background(),
                            contentColor = ArticleColors.text()
                    ),
            shape = AppShapes.shapes().small,
            elevation =
                    ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp
                    )
    ) {
        leadingContent?.let { it() }
        Text(
                text = text,
                style = AppTypography.typography().labelLarge
        )
    }
}

/**
 * Despite its name, this draws only a centred label and handles no clicks; callers make it
 * tappable through an enclosing clickable, as the expandable header's row does.
 */
@Composable
fun TextButton(text: String, modifier: Modifier = Modifier, color: Color) {
    Text(
            text = text,
            modifier = modifier.wrapContentSize(),
            style = AppTypography.typography().labelLarge,
            textAlign = TextAlign.Center,
            color = color
    )
}

/**
 * The disabled checked colors use switchChecked at 0.6 alpha composited over the surface color.
 * This gives an opaque, muted tone: 60% switch color and 40% surface.
 */
@Composable
fun SwitchComponent(
        text: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: SwitchColors =
                SwitchDefaults.colors(
                        checkedThumbColor = ArticleColors.switchChecked(),
                        uncheckedThumbColor = ArticleColors.switchUncheckedThumb(),
                        checkedTrackColor = ArticleColors.switchChecked(),
                        uncheckedTrackColor = ArticleColors.switchUncheckedTrack(),
                        disabledCheckedThumbColor =
                                ArticleColors.switchChecked().copy(alpha = 0.6f)
                                        .compositeOver(MaterialTheme.colors.surface),
                        disabledCheckedTrackColor =
                                ArticleColors.switchChecked().copy(alpha = 0.6f)
                                        .compositeOver(MaterialTheme.colors.surface)
                )
) {
    // The row gets a fresh Modifier, so the caller's modifier reaches only the Switch.
    // SpaceBetween places the label at the left and the switch at the right, inside 16dp of
    // horizontal padding.
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
    ) {

        Text(
                text,
                style = AppTypography.typography().bodyLarge,
                color = ArticleColors.text()
        )
        Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = colors,
                enabled = enabled,
                modifier = modifier.scale(1.3f)
        )
    }
}

/**
 * The expanded flag is owned by the caller; onClick only reports a tap on the header, and the
 * caller must flip expanded for the content to show or hide.
 */
@Composable
fun ExpandableButtonComponent(
        modifier: Modifier,
        onClick: () -> Unit,
        expanded: Boolean,
        headerTitle: String,
        expandedContent: @Composable () -> Unit
) {
    // The transition state is created once and starts at the value expanded has in the first
    // composition.
    val transitionState = remember { MutableTransitionState(expanded).apply { targetState = expanded } }
    val transition = updateTransition(transitionState, "transition")
    // The arrow's target angle is taken from expanded: 180 degrees when expanded and 0 when
    // collapsed, reached through a 400ms tween.
    val arrowRotationDegree: Float by
            transition.animateFloat(
                    transitionSpec = { tween(durationMillis = 400) },
                    label = ""
            ) { if (expanded) 180f else 0f }
    // the empty click handler makes the whole component consume clicks
    Column(modifier = modifier
        .fillMaxWidth()
        .clickable {}) {
        // The header row is 60dp tall and its own clickable calls onClick. A tap here goes to this
        // handler, not to the outer column's empty one.
        Row(
                modifier = Modifier
                        .height(60.dp)
                        .fillMaxWidth()
                        .clickable { onClick() },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(text = headerTitle, color = ArticleColors.text())
            arrowDownIcon(
                    Modifier.size(16.dp).rotate(arrowRotationDegree),
                    ArticleColors.accent()
            )
        }
        // The content is composed only while expanded is true. It appears and disappears at once,
        // with no enter or exit animation; only the arrow rotation is animated.
        if (expanded
        ) {
            Column(
                    Modifier
                            .fillMaxWidth()
            ) {
                Column { expandedContent() }
            }
        }
    }
}
