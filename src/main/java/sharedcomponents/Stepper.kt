/*
 * Draws a labelled section separator: the text centred between two 1dp divider lines, with 4dp
 * gaps above and below it.
 */
package sharedcomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ArticleColors
import theme.AppTypography

@Composable
fun Stepper(text: String, modifier: Modifier = Modifier){
    // Empty text renders nothing at all, not even the dividers, so a caller can pass an empty
    // label to hide the stepper.
    if (text.isNotEmpty()) {
        // The caller's modifier applies only to the column, with fillMaxWidth added after it; the
        // text and dividers do not receive it.
        Column(modifier = modifier.fillMaxWidth()) {
            Divider(
                color = ArticleColors.lineColor(),
                thickness = 1.dp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ArticleColors.textColor(),
                style = AppTypography.label,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Divider(
                color = ArticleColors.lineColor(),
                thickness = 1.dp,
            )
        }
    }
}
