package R7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.navigation.base.BaseScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.core.model.rememberScreenModel
import org.koin.androidx.compose.currentKoinScope

class WebviewScreen(private val url: String) : BaseScreen() {
    @Composable
    override fun ScreenBody(viewModel: BaseViewModel) {
        renderView(screenModel = viewModel as WebviewScreenModel)
    }

    @Composable
    override fun rememberScreenState(): WebviewScreenModel {
        val koinScope = currentKoinScope()
        // Always null, so the screen model is stored under the default key for this screen.
        val tag: String? = remember(null, koinScope) { null }
        // The Koin lookup runs only when no model is already stored for this screen and tag.
        return rememberScreenModel(tag = tag) { koinScope.get<WebviewScreenModel>() }
    }

    @Composable
    fun renderView(screenModel: WebviewScreenModel) {
        val screenState = unwrapState(
            screenModel.state.collectAsState()
        )
        webviewView(
            state = screenState,
            onBackClick = { handleBack(screenModel) },
            url
        )
    }

    private fun unwrapState(state: State<BaseState?>): WebviewState {
        // Throws when the collected value is null or any BaseState other than WebviewState.
        return state.value as WebviewState
    }

    private fun handleBack(screenModel: WebviewScreenModel) {
        screenModel.goBack()
    }
}
