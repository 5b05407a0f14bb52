/*
 * Lays out the no-subscription screen as a scrollable block with a logo, title, message and
 * tappable contact text, above a back-to-login button that stays fixed at the bottom. It renders
 * only what it receives: state.text supplies the contact line, and the three callbacks carry taps
 * back to the caller. Apart from the scroll position it holds no state of its own. Taps on the
 * contact text reach the mail or phone callback through string annotations tagged "mail" and
 * "phone" inside that text.
 */
package screen.nosubscription

import dk.dorvarel.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTypography
import theme.BackgroundColor
import theme.BodyTextColor
import theme.TitleColor
import sharedcomponents.LogoSmall
import sharedcomponents.PrimaryButton

@Composable
fun NoSubscriptionView(
    state: NoSubscriptionState,
    onMailClick: () -> Unit,
    onNumberClick: () -> Unit,
    onBackToLoginClick: () -> Unit
) {
    // Remembered across recompositions, so the scroll position survives state updates.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(BackgroundColor)
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Scrolls within the height that weight(1f) leaves it, so long text on a short screen
        // scrolls instead of pushing the button off the bottom.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This 100dp top gap is inside the scrolling column, so it scrolls away together with
            // the content.
            Spacer(modifier = Modifier.height(100.dp))
            LogoSmall(
                modifier = Modifier
                    .size(
                        width = 52.dp,
                        height = 56.dp
                    )
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.noSubscriptionTitle),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = TitleColor,
                textAlign = TextAlign.Center,
                style = AppTypography.headline
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.noSubscriptionMessage),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = BodyTextColor,
                textAlign = TextAlign.Center,
                style = AppTypography.body
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The offset is the index of the tapped character, and only annotations that span it
            // pick the action. The two tag checks are independent, so a character covered by both
            // tags fires both callbacks, and a tap on plain text fires neither.
            ClickableText(
                text = state.text,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = AppTypography.body.merge(TextStyle(textAlign = TextAlign.Center))
            ) { offset ->
                state.text.getStringAnnotations("mail", offset, offset)
                    .firstOrNull()?.let {
                        onMailClick()
                    }
                state.text.getStringAnnotations("phone", offset, offset)
                    .firstOrNull()?.let {
                        onNumberClick()
                    }
            }
        }
        // Measured before the weighted scrolling content, which takes the height left above it, so
        // the button sits at the bottom, 100dp above the screen edge and at least 48dp below the
        // content.
        Column(
            modifier = Modifier
                .padding(
                    top = 48.dp,
                    bottom = 100.dp
                ),
            verticalArrangement = Arrangement.Bottom
        ) {
            // The label is read through stringResource like the title and message, so it follows
            // the device locale.
            PrimaryButton(
                text = stringResource(R.string.backToLogin),
                onClick = { onBackToLoginClick() }
            )
        }
    }
}
