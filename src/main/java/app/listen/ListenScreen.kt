/*
 * Builds the Listen tab's UI from the view model's state. `ListenScreen` collects `uiState` and
 * hands its fields, together with view-model method references, to the stateless `ListenView`.
 * `ListenView` always shows the logo bar and the date `Stepper`. Below them it shows one of three
 * things: the error view, nothing, or a pull-to-refresh list. The list holds the podcast banner
 * row, two fixed items, the audio articles with dividers between them, and a trailing spacer. User
 * actions flow back only through the passed callbacks, and the only state kept here is the
 * pull-refresh state.
 */
package app.listen

import dk.dorvarel.R
import sharedcomponents.AudioItem
import sharedcomponents.AudioItemData
import sharedcomponents.NavigationBarLogo
import sharedcomponents.PrimaryButton
import sharedcomponents.Stepper
import theme.ArticleColors
import theme.AppTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The Listen tab's screen: [ListenView] with [ListenViewModel]. */
class ListenScreen : BaseScreen<ListenViewModel>() {
    /**
     * The view model comes from Koin through Voyager's `koinScreenModel`, so it is scoped to this
     * screen rather than to one composition.
     */
    @Composable
    override fun setViewModel(): ListenViewModel = koinScreenModel()

    @Composable
    override fun View(screenModel: ListenViewModel) {
        // Each new `uiState` emission updates `state` and recomposes this function with the new
        // values.
        val state by screenModel.uiState.collectAsState()
        // Arguments are positional, so their order must match `ListenView`'s parameters. For
        // example, `openItemMenu` becomes `onZensaZaClicks`, `refresh` drives the empty view's
        // button, and `refreshWithIndicator` drives the pull gesture.
        ListenView(
            state.currentDate, state.showEmptyState, state.articleItems, state.podcastItems, state.isRefreshing,
            screenModel::playArticleQueue, screenModel::pauseAudio, screenModel::refresh, screenModel::refreshWithIndicator,
            screenModel::openProfile, screenModel::openItemMenu, screenModel::openPodcastList, screenModel::openPodcast
        )
    }
}

/**
 * Centered error content shown when the state asks for the empty view; its only action is the
 * button that calls `reloadClicked`.
 */
@Composable
fun ListenEmptyView(
    reloadClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.ERROR_TITLE),
            style = AppTypography.title2
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = R.string.ERROR_SUBTITLE),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The button keeps a fixed 270dp width whatever the screen width.
        PrimaryButton(
            modifier = Modifier.width(270.dp),
            text = stringResource(id = R.string.LOAD_MORE),
            onClick = reloadClicked
        )
    }
}

/**
 * Header row with a section title and a "see all" link, followed by a horizontally scrolling row
 * of podcast logos.
 */
@Composable
fun ListenPodcastBanner(
    podcastItems: List<ListenPodcastViewData>,
    onPodcastClicks: (ListenPodcastViewData) -> Unit,
    onPodcastSeeAllClicks: () -> Unit,
){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.New_podcasts),
                style = AppTypography.sectionTitle
            )

            // Only this text reacts to taps, not the whole header row.
            Text(
                text = stringResource(id = R.string.See_all),
                style = AppTypography.subhead3,
                color = ArticleColors.color590963,
                modifier = Modifier.clickable(onClick = onPodcastSeeAllClicks),
            )
        }
        // The 8dp content padding plus each logo's own 8dp horizontal padding puts the first and
        // last logos 16dp from the edges, matching the header's 16dp. Neighbouring logos end up
        // 16dp apart (8 + 8).
        LazyRow(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // Keys are list positions, so they stay unique even if two entries are equal, but a
            // key follows the slot rather than the podcast when the list changes.
            itemsIndexed(
                items = podcastItems,
                key = { index, _ ->
                    index
                }
            ) { _, item ->
                ListenPodcastBannerItem(item,onPodcastClicks)
            }
        }
    }
}


@Composable
fun ListenPodcastBannerItem(
    item: ListenPodcastViewData,
    onPodcastClicks: (ListenPodcastViewData) -> Unit,
){
    // Padding is applied before size, so the 8dp sits outside the 130dp square. The clip comes
    // before `clickable`, so the press ripple follows the 4dp rounded corners.
    AsyncImage(
        contentDescription = "",
        contentScale = ContentScale.Crop,
        model = item.logo,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(130.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable {
                onPodcastClicks(item)
            },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListenView(
    currentDate: String,
    showEmptyState: Boolean,
    articleItems: List<AudioItemData>,
    podcastItems: List<ListenPodcastViewData>,
    isRefreshing: Boolean,
    playClicked: (AudioItemData) -> Unit,
    pauseClicked: () -> Unit,
    reloadClicked: () -> Unit,
    swipeToRefresh: () -> Unit,
    onProfileClick: () -> Unit,
    onZensaZaClicks: (AudioItemData) -> Unit,
    onPodcastSeeAllClicks: () -> Unit,
    onPodcastClicks: (ListenPodcastViewData) -> Unit
) {
    Column(
        modifier = Modifier
            .background(ArticleColors.screenBackground)
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        NavigationBarLogo(
            onProfileClick = onProfileClick
        )
        Stepper(currentDate)
        // Branches are checked in order, so `showEmptyState` wins even when both lists hold data.
        when {
            showEmptyState -> {
                ListenEmptyView(reloadClicked)
            }
            // With both lists empty and no error flag, only the logo bar and stepper are drawn.
            // Because the lists are non-null types, `isNullOrEmpty` acts as `isEmpty`.
            podcastItems.isNullOrEmpty() && articleItems.isNullOrEmpty() -> {
                /* do nothing */
            }
            else -> {
                // `isRefreshing` from the state controls whether the indicator spins, and
                // `swipeToRefresh` is called once a pull passes the release threshold.
                val state = rememberPullRefreshState(isRefreshing, swipeToRefresh)

                Box(
                    Modifier
                        .pullRefresh(state)
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(),
                    ) {
                        // The banner is added even when `podcastItems` is empty (as long as
                        // articles exist), so its header then shows above an empty row.
                        item {
                            ListenPodcastBanner(
                                podcastItems,onPodcastClicks,onPodcastSeeAllClicks)
                        }
                        item(content = ListenScreenSingletons.spacerItem)
                        item(content = ListenScreenSingletons.titleItem)
                        // The index serves both as the item key and for deciding where dividers
                        // go.
                        itemsIndexed(
                            items = articleItems,
                            key = { index, _ ->
                                index
                            }
                        ) { index, item ->
                            AudioItem(
                                audioModel = item,
                                playClicked = playClicked,
                                pauseClicked = pauseClicked,
                                onZensaZaClicks = onZensaZaClicks,
                                modifier = Modifier.background(
                                    ArticleColors.itemBackground
                                )
                            )
                            // Dividers appear only between rows. With three articles `lastIndex`
                            // is 2, so dividers follow rows 0 and 1 and none follows the last.
                            // Padding is applied after the background, so the 16dp inset line sits
                            // on an item-coloured strip that joins the rows.
                            if (index < articleItems.lastIndex) {
                                Divider(
                                    modifier = Modifier
                                        .background(ArticleColors.itemBackground)
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    color = ArticleColors.divider
                                )
                            }
                        }
                        item(content = ListenScreenSingletons.largeSpacerItem)
                    }
                    // Declared after the `LazyColumn` inside the same `Box`, so it draws on top of
                    // the list at the top center.
                    PullRefreshIndicator(
                        isRefreshing,
                        state,
                        Modifier
                            .align(Alignment.TopCenter),
                        contentColor = ArticleColors.color590963
                    )
                }
            }
        }
    }
}
