/*
 * Supplies ready-made composable lambdas for the listen screen's lazy list and for its previews.
 * The title and spacer lambdas extend LazyItemScope, so they can only be called inside a lazy
 * list's item content. The two preview lambdas call into private objects. Those objects call
 * ListenView with fixed data and no-op callbacks: one with sample articles and podcasts, one with
 * both lists empty.
 */
package app.listen

import dk.dorvarel.R
import theme.ArticleColors
import theme.AppTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sharedcomponents.AudioItemData

object ListenScreenSingletons {

    /**
     * The background is applied before the padding, so the 16 dp inset on the start, top and end
     * is painted in the article background too. The bottom edge gets no padding.
     */
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.listenTitle),
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ArticleColors.background())
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = AppTypography.styles().sectionTitle()
        )
    }

    /**
     * This is a fixed 16 dp vertical gap with no width modifier, so it only adds height between
     * neighbouring items.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * This is the same as spacerItem but 25 dp tall.
     */
    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }

    /**
     * Being private, this content can only be reached through the preview lambda below.
     */
    private object ListenPreview {

        @Composable
        fun Content() {
            // The long title checks wrapping across several lines; the empty state and refreshing are both
            // off, and every callback is a no-op.
            ListenView(
                currentDate = "22. MARTS 2020",
                showEmptyState = false,
                isRefreshing = false,
                playClicked = {},
                pauseClicked = {},
                reloadClicked = {},
                swipeToRefresh = {},
                onProfileClick = {},
                onZensaZaClicks = {},
                onPodcastSeeAllClicks = {},
                onPodcastClicks = {},
                articleItems = listOf(
                    AudioItemData.createPreview().copy(
                        title = "DETTE ER EN MEGET LANG TITEL SOM KAN GÅ I FLERE L INJER",
                        duration = "120 MIN"
                    ),
                    AudioItemData.createPreview().copy(
                        title = "HEJ",
                        duration = "12 MIN"
                    )
                ),
                podcastItems = listOf(
                    ListenPodcastViewData.sample(),
                    ListenPodcastViewData.sample()
                )
            )
        }

    }

    /**
     * Exposes the filled preview as a plain composable lambda while ListenPreview itself stays
     * private.
     */
    val preview: @Composable () -> Unit = {
        ListenPreview.Content()
    }

    private object ListenEmptyPreview {

        @Composable
        fun Content() {
            // Compared with the filled preview, both lists are empty and the date differs.
            // showEmptyState still stays false, so empty lists and the empty-state flag are set
            // independently here.
            ListenView(
                currentDate = "22. MARTS 2022",
                showEmptyState = false,
                isRefreshing = false,
                playClicked = {},
                pauseClicked = {},
                reloadClicked = {},
                swipeToRefresh = {},
                onProfileClick = {},
                onZensaZaClicks = {},
                onPodcastSeeAllClicks = {},
                onPodcastClicks = {},
                articleItems = emptyList(),
                podcastItems = emptyList()
            )
        }
    }

    /**
     * This is the entry point for the empty-list preview, built the same way as preview above.
     */
    val emptyPreview: @Composable () -> Unit = {
        ListenEmptyPreview.Content()
    }
}
