/*
 * Renders a full-height sheet for one article. A fixed header title and stepper text sit at the
 * top, followed by a scrollable block with the image, label, title and authors taken from
 * WelvoTorViewState. A play control is pinned to the bottom and a close button sits at the
 * top-right. The view holds no state of its own: it only reads the view state and forwards taps to
 * the two callbacks. Because the Box stacks its children, the play column and close button overlay
 * the content column, and the content column's bottom padding keeps its text above the play area.
 */
package welvotor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import dk.dorvarel.R
import sharedcomponents.PlayImage
import sharedcomponents.Stepper
import sharedcomponents.closeIcon
import theme.ArticleColors
import theme.AppTypography

@Composable
fun WelvoTorView(
    viewState: WelvoTorViewState,
    closeClicked: () -> Unit,
    playClicked: () -> Unit,
) {
    // Reads the device screen height in dp from the current configuration; the Box uses that minus
    // 20dp, so an 800dp screen gives a 780dp sheet.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Box layers its children in order, so the play column and close button declared later draw
    // over the content column and place themselves with align.
    Box(
        modifier = Modifier
            .background(color = ArticleColors.background())
            .height(screenHeight - 20.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
    ) {
        // Bottom padding leaves room for the play button below the content
        Column(modifier = Modifier.padding(bottom = 150.dp)) {
            Spacer(modifier = Modifier.height(25.dp))
            Text(
                text = stringResource(R.string.sound_deeplink_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ArticleColors.text(),
                style = AppTypography.headline()
            )
            Spacer(modifier = Modifier.height(13.dp))
            Stepper(stringResource(R.string.sound_deeplink_description))
            Spacer(modifier = Modifier.height(24.dp))

            // Only this inner column scrolls; the headline, stepper and spacers above it stay
            // fixed while the article block moves.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Coil shows the placeholder while loading, the error painter on failure and the
                // fallback when the model is null; all three use the same drawable, so every case
                // looks alike.
                AsyncImage(
                    model = viewState.imageUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .height(193.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp)),
                    placeholder = painterResource(R.drawable.image_placeholder),
                    error = painterResource(R.drawable.image_placeholder),
                    fallback = painterResource(R.drawable.image_placeholder),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = viewState.label,
                    color = ArticleColors.accent(),
                    style = AppTypography.body()
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = viewState.title,
                    color = ArticleColors.text(),
                    style = AppTypography.headline()
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = viewState.authors,
                    color = ArticleColors.text(),
                    style = AppTypography.body()
                )
            }
        }

        // The whole column is clickable, so tapping either the icon or the label calls
        // playClicked; bottom alignment puts it inside the 150dp the content column leaves free.
        Column(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable { playClicked() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PlayImage(modifier = Modifier.size(55.dp))
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.sound_deeplink_play),
                color = ArticleColors.accent(),
                style = AppTypography.body()
            )
        }

        // Aligned to the top-right corner of the Box, over the header area, and calls closeClicked
        // directly.
        IconButton(
            onClick = closeClicked,
            modifier = Modifier
                .padding(top = 30.dp)
                .size(16.dp)
                .align(Alignment.TopEnd)
        ) {
            // Tinted with the text color so the icon matches the headline in the current theme.
            closeIcon(modifier = Modifier, tint = ArticleColors.text())
        }
    }
}
