/*
 * Screen that gets its WebviewScreenModel from Koin, reads the model's state flow as Compose state
 * and renders WebviewView with the URL given at construction, sending back presses to the model's
 * goBack.
 */
package R7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel

class WebviewScreen(private val url: String) : BaseScreen<WebviewScreenModel>() {
    @Composable
    override fun setViewModel(): WebviewScreenModel = koinScreenModel<WebviewScreenModel>()

    @Composable
    override fun View(screenModel: WebviewScreenModel) {
        val screenState = unwrapState(
            screenModel.state.collectAsState()
        )
        WebviewView(
            state = screenState,
            onBackClick = { handleBack(screenModel) },
            url
        )
    }

    private fun unwrapState(state: State<BaseState?>): WebviewState {
        // The model's state must already hold a WebviewState, since a null or other state makes
        // this cast throw.
        return state.value as WebviewState
    }

    private fun handleBack(screenModel: WebviewScreenModel) {
        screenModel.goBack()
    }
}
