/*
 * Renders the forgot-password form from the screen model's state and connects each UI callback to
 * an action on that model. The state flow is collected as Compose state, so the content recomposes
 * on every update. The screen view is reported to analytics once when the composable enters
 * composition.
 */
package forgotpassword

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel

class ForgotPasswordScreen : BaseScreen<ForgotPasswordScreenModel>() {

    @Composable
    override fun View(screenModel: ForgotPasswordScreenModel) {
        val state by screenModel.state.collectAsState()
        // The Unit key keeps this from running again on recomposition, so the screen is tracked
        // once each time it enters composition.
        LaunchedEffect(Unit) {
            screenModel.analytics.trackScreen(AnalyticsManager.Screen.ForgotPassword)
        }
        ForgotPasswordContent(
            state = state,
            onBack = screenModel::onBack,
            requestCode = { screenModel.requestCode(state.email) },
            onHelpClick = screenModel::openHelpPage,
            onChangeEmail = screenModel::setEmail,
            onClearError = screenModel::clearErrorState,
            onSupportEmail = screenModel::sendSupportEmail,
            onSupportPhone = screenModel::callSupport
        )
    }

    // Kept in the screen model store under this screen's key; created through Koin on first use.
    @Composable
    override fun setViewModel(): ForgotPasswordScreenModel = koinScreenModel()
}
