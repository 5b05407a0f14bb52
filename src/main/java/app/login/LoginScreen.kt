/*
 * Shows the login form, taking the LoginViewModel from Koin and redrawing whenever its state flow
 * emits. Each form callback is routed to one view model action: setting email or password,
 * submitting login, or navigating. On entering composition it clears the shared reset flag and
 * records a screen view.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.ConsentOpenedFrom
import java.util.UUID
import analytics.AnalyticsManager
import app.navigation.base.BaseScreen
import app.ui.support.EventBusHolder

class LoginScreen : BaseScreen<LoginViewModel>() {
    /**
     * The random UUID suffix gives every LoginScreen instance its own key, so Voyager keeps a
     * separate screen model for each instance instead of sharing one.
     */
    override val key: String = super.key + UUID.randomUUID().toString()

    @Composable
    override fun setViewModel(): LoginViewModel {
        return koinScreenModel<LoginViewModel>()
    }

    @Composable
    override fun View(screenModel: LoginViewModel) {
        val state by screenModel.state.collectAsState()

        // Keyed on Unit, this runs once when the screen enters composition, not on each
        // recomposition caused by state changes.
        LaunchedEffect(Unit) {
            EventBusHolder.resetEvent.value = false
            screenModel.analytics.trackScreen(AnalyticsManager.Screen.LoginScreen)
        }

        LoginForm(
            state = state,
            onEmailChange = { screenModel.setEmail(it) },
            onPasswordChange = { screenModel.setPassword(it) },
            onLoginClick = { screenModel.submitLogin(ConsentOpenedFrom.OnLogin) },
            onLoginWithCodeClick = { screenModel.navigateToForgotPassword() },
            onRegisterClick = { screenModel.navigateToRegister() },
        )
    }
}
