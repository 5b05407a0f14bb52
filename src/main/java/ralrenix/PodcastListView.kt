/*
 * Shows a scrolling list of podcasts under a top bar and asks for more items as the end of the
 * list is reached. PodcastListView lays out the screen and passes each PodcastListItemViewState to
 * PodcastListItem. PodcastListItem draws a logo, the title, the status text and an action label,
 * and reports taps through onPodcastClicks. Paging works through composition: when the last row is
 * composed, onFetchNextPage is called, and a longer items list then recomposes the view.
 */
package ralrenix

import dk.dorvarel.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import sharedcomponents.AppTopBar
import sharedcomponents.arrowRightIcon
import theme.ArticleColors
import theme.AppTypography

@Composable
fun PodcastListItem(
    item: PodcastListItemViewState,
    onPodcastClicks: (PodcastListItemViewState) -> Unit,
) {
    // Padding comes before clip and clickable, so the tap target and its ripple cover only the
    // inner area and follow the 4dp rounded corners.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .clickable { onPodcastClicks(item) },
    ) {
        // The logo fills a fixed 130dp square and is cropped to that box whatever its aspect
        // ratio.
        AsyncImage(
            model = item.logo,
            contentDescription = "",
            modifier = Modifier
                .size(130.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )

        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // A title longer than two lines is cut off with an ellipsis.
            Text(
                text = item.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.typography.title,
            )
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = item.statusText,
                color = ArticleColors.secondaryText,
                style = AppTypography.typography.body,
            )
            Spacer(modifier = Modifier.height(16.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.podcast_item_action),
                    color = ArticleColors.primaryText,
                    style = AppTypography.typography.label,
                )
                Spacer(modifier = Modifier.width(11.dp))
                arrowRightIcon(tint = ArticleColors.primaryText)
            }
        }
    }
}

@Composable
fun PodcastListView(
    items: List<PodcastListItemViewState>,
    onBackClicks: () -> Unit,
    onPodcastClicks: (PodcastListItemViewState) -> Unit,
    onFetchNextPage: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(ArticleColors.listBackground)
            .systemBarsPadding()
            .fillMaxSize(),
    ) {
        AppTopBar(
            title = stringResource(R.string.podcast_list_title),
            onBackClick = { onBackClicks() },
        )
        // This is read once per composition. For an empty list it is -1, so no row matches and no
        // page is requested.
        val lastIndex = items.lastIndex
        LazyColumn {
            // Rows are keyed by position, so appending a page keeps the keys of existing rows. The
            // old last row then recomposes with the check false, and its effect leaves
            // composition.
            itemsIndexed(items, key = { index, _ -> index }) { index, item ->
                // Request the next page once the last item is composed.
                if (index == lastIndex) {
                    // Keyed on Unit, the effect runs once each time the last row enters
                    // composition, for example when it scrolls back into view, and not on every
                    // recomposition.
                    LaunchedEffect(Unit) {
                        onFetchNextPage()
                    }
                }
                PodcastListItem(item, onPodcastClicks)
            }
            item {
            }
        }
    }
}
