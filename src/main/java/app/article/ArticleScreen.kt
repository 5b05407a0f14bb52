/*
 * Shows a single article. The view model comes from Koin with the article as its parameter.
 * Screen-view and article-click analytics are recorded when the screen enters composition. Back
 * presses and every user action from ArticleView go to the view model, and the view model's state
 * supplies the page URL, cookie data, token and playback flag.
 */
package app.article

import analytics.AnalyticsManager
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.response.Article
import org.koin.core.parameter.parametersOf

data class ArticleScreen(val article: Article) : BaseScreen<ArticlePlayerViewModel>() {

    /**
     * Adding the article id to Voyager's unique screen key ties the key to the article shown.
     */
    override val key: String = uniqueScreenKey + article.id

    @Composable
    override fun setViewModel(): ArticlePlayerViewModel = koinScreenModel<ArticlePlayerViewModel> { parametersOf(article) }

    @Composable
    override fun View(screenModel: ArticlePlayerViewModel) {
        // Collecting the state flow makes View recompose each time the view model emits new state.
        val state = screenModel.viewState.collectAsState()
        // A Unit key runs this effect once when the screen enters composition, so recompositions
        // from state updates do not log the analytics events again.
        LaunchedEffect(Unit) {
            screenModel.analytics.trackScreen(AnalyticsManager.Screen.ArticleView(article.id))
            screenModel.analytics.trackEvent(AnalyticsManager.AnalyticsEvent.ClickArticle(article))
        }

        // System back is intercepted and leaves the screen through the view model, the same action
        // as the top bar back button.
        BackHandler(enabled = true) {
            screenModel.goBack()
        }

        ArticleView(
            backClicked = { screenModel.goBack()},
            onZensaZaClicks = { screenModel.openItemMenu() },
            openLinkedArticle = { url -> screenModel.loadArticle(url) },
            playPauseClicked = {screenModel.togglePlayback()},
            url = state.value.url,
            cookieInformation = state.value.cookieInformation,
            accessToken = state.value.accessToken,
            isPlaying = state.value.isPlaying
        )
    }
}
