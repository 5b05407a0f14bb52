package welvotor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseBottomSheetScreen
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.response.Article
import org.koin.core.parameter.parametersOf

/**
 * The sound sheet of an article opened from a link or a push message: the article's image and title, play and close.
 */
class ArticleAudio(private val article: Article) : BaseBottomSheetScreen<WelvoTorViewModel>() {

    @Composable
    override fun setViewModel(): WelvoTorViewModel = koinScreenModel<WelvoTorViewModel> { parametersOf(article) }

    @Composable
    override fun SheetContent(screenModel: WelvoTorViewModel) {
        val viewState by screenModel.state.collectAsState()
        WelvoTorView(viewState, screenModel::close, screenModel::play)
    }
}
