package app.screens.profile

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.koin.koinScreenModel

class ProfileScreen : BaseScreen() {

    /**
     * Delegates to [View].
     */
    @Composable
    override fun ScreenBody(viewModel: BaseViewModel) {
        // Throws ClassCastException if any other BaseViewModel is passed.
        @Suppress("UNCHECKED_CAST")
        View(screenModel = viewModel as ProfileScreenModel)
    }

    @Composable
    fun View(screenModel: ProfileScreenModel) {
        // Recomposes whenever the state flow emits.
        val uiState by screenModel.state.collectAsState()
        // Keyed on Unit, so the screen is tracked once each time it enters composition, not on
        // every state change.
        LaunchedEffect(Unit) {
            screenModel.getAnalytics().trackScreen(screen = AnalyticsManager.Screen.ProfileScreen)
        }

        ProfileContent(
            uiState          = uiState,
            onRetry          = { screenModel.retry() },
            onRequestConsent = { screenModel.requestConsent() },
            onMarkOnboarded  = { screenModel.signOut() },
            onReset          = { screenModel.shareApp() },
            onDismiss        = { screenModel.requestPushPermission() }
        )
    }

    @Composable
    override fun setViewModel(): ProfileScreenModel = koinScreenModel()
}
