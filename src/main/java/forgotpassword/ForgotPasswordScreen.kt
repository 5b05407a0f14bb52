package forgotpassword

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.koin.koinScreenModel

class ForgotPasswordScreen : BaseScreen() {

    @Composable
    override fun ScreenBody(viewModel: BaseViewModel<*>) {
        // The cast requires the screen model from rememberScreenState; any other type throws
        // ClassCastException.
        Content(viewModel as ForgotPasswordScreenModel)
    }

    @Composable
    fun Content(screenModel: ForgotPasswordScreenModel) {
        val state by screenModel.state().collectAsState()
        // Keyed on Unit, so the screen is logged once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            screenModel.analytics().logScreen(AnalyticsManager.Screen.ForgotPasswordScreen)
        }
        ForgotPasswordContent(
            state = state,
            onBack = screenModel::onBack,
            requestCode = { screenModel.requestCode(state.email) },
            onAuthorized = screenModel::navigateNext,
            onChangeEmail = screenModel::setEmail,
            onClearError = screenModel::clearErrorState,
            onSupportEmail = screenModel::sendSupportEmail,
            onSupportPhone = screenModel::contactSupport
        )
    }

    // Kept in the screen model store under this screen's key; created through Koin on first use.
    @Composable
    override fun rememberScreenState(): ForgotPasswordScreenModel = koinScreenModel()
}
