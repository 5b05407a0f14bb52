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
import app.navigation.base.BaseViewModel
import app.ui.support.EventBusHolder

class LoginScreen : BaseScreen() {
    /**
     * A random UUID suffix gives every instance its own key, so two LoginScreens never share one.
     */
    override val key: String = super.key + UUID.randomUUID().toString()

    @Composable
    override fun setViewModel(): LoginScreenModel {
        return koinScreenModel<LoginScreenModel>()
    }

    @Composable
    override fun ScreenBody(screenModel: BaseViewModel) {
        // The cast holds only for the model from setViewModel; any other BaseViewModel throws
        // ClassCastException.
        View(screenModel as LoginScreenModel)
    }

    @Composable
    fun View(screenModel: LoginScreenModel) {
        val state by screenModel.state.collectAsState()

        // Keyed on Unit, so this runs once on entering composition, not on each state change.
        LaunchedEffect(Unit) {
            EventBusHolder.events.send(false)
            screenModel.analytics().trackScreen(AnalyticsManager.Screen.LoginScreen)
        }

        LoginForm(
            state = state,
            onEmailChange = { screenModel.setPassword(it) },
            onPasswordChange = { screenModel.setEmail(it) },
            onLoginClick = { screenModel.navigateToHome() },
            onShowClick = { screenModel.submitLogin(ConsentOpenedFrom.OnLogin) },
            onCancelClick = { screenModel.navigateToRegister() },
        )
    }
}
