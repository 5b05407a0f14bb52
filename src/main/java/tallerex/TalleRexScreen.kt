/*
 * A Voyager screen for one podcast: it gets its view model from Koin with the podcast as parameter
 * and redraws from that model's state. The list holds a header item, one row per episode and a
 * trailing item. Composing the last episode row asks the model for the next page, and play, pause
 * and item-menu clicks go straight to the model.
 */
package tallerex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import dk.dorvarel.model.response.PodcastItemResponse
import org.koin.core.parameter.parametersOf
import sharedcomponents.AppTopBar
import sharedcomponents.AudioItem
import theme.ArticleColors
import theme.AppTypography

/** One podcast's episodes: the podcast's header and its episodes, a page more each time the last is shown. */
internal class TalleRexScreen(private val podcast: PodcastItemResponse) : BaseScreen<TalleRexViewModel>() {

    /**
     * uniqueScreenKey gives each instance its own key, so two instances of this screen keep
     * separate screen models.
     */
    override val key: ScreenKey = uniqueScreenKey

    /**
     * parametersOf hands the podcast to the Koin definition that builds the view model.
     */
    @Composable
    override fun setViewModel(): TalleRexViewModel = koinScreenModel { parametersOf(podcast) }

    @Composable
    override fun View(screenModel: TalleRexViewModel) {
        val state by screenModel.stateFlow.collectAsState()
        // Throws if no Voyager navigator is provided above this screen; the back button pops this
        // screen off it.
        val navigator = LocalNavigator.currentOrThrow
        Column(Modifier.background(ArticleColors.listBackground).statusBarsPadding().fillMaxSize()) {
            AppTopBar(title = state.title, onBackClick = { navigator.pop() })
            LazyColumn {
                item {
                    Column(Modifier.padding(16.dp)) {
                        AsyncImage(
                            model = state.logo,
                            contentDescription = "",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(130.dp).clip(RoundedCornerShape(4.dp)),
                        )
                        Text(state.description, Modifier.padding(top = 16.dp), ArticleColors.secondaryText, style = AppTypography.typography.body)
                    }
                }
                // Index keys leave existing rows' keys unchanged when a page is appended at the
                // end. The LaunchedEffect keyed on Unit runs once each time the last row enters
                // composition: with 20 episodes, row 19 starts loadNextPage, and once 40 are
                // there, row 39 starts the next. If a load adds nothing, the same row stays last,
                // and no new load starts while it stays composed.
                itemsIndexed(state.episodes, key = { index, _ -> index }) { index, item ->
                    if (index == state.episodes.lastIndex) LaunchedEffect(Unit) { screenModel.loadNextPage() }
                    AudioItem(item, screenModel::playEpisode, screenModel::pause, screenModel::openItemMenu, Modifier.background(ArticleColors.itemBackground))
                }
                item(content = TalleRexSingletons.spacerItem)
            }
        }
    }
}
