/*
 * Draws the profile screen from the ProfileViewModel's state flow and sends every action in
 * ProfileContent either to the model or to the navigator. The push toggle is a local value: it
 * starts from uiState.pushPermission and is later overwritten by PushToggle events from the model.
 */
package app.screens.profile

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.navigation.base.BaseScreen
import app.navigation.base.ViewEvent
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.flow.filterIsInstance

internal class ProfileScreen : BaseScreen<ProfileViewModel>() {

    @Composable
    override fun View(screenModel: ProfileViewModel) {
        val uiState by screenModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        // The toggle shows the profile's push permission until a permission request decides.
        var pushEnabled by remember(uiState.pushPermission) { mutableStateOf(uiState.pushPermission) }
        LaunchedEffect(Unit) {
            // With the key Unit, this collector starts once and runs as long as the composable
            // does, applying each PushToggle result.
            screenModel.events.filterIsInstance<ViewEvent.PushToggle>().collect { pushEnabled = it.state.isEnabled }
        }
        LaunchedEffect(Unit) {
            screenModel.analytics.trackScreen(screen = AnalyticsManager.Screen.Menu)
        }

        ProfileContent(
            uiState          = uiState,
            pushEnabled      = pushEnabled,
            onBack           = { navigator.pop() },
            onRetry          = { screenModel.retry() },
            onRequestConsent = { screenModel.requestConsent() },
            onLogOut         = { screenModel.signOut() },
            onShareApp       = { screenModel.shareApp() },
            onPushToggle     = { screenModel.requestPushPermission() }
        )
    }

    @Composable
    override fun setViewModel(): ProfileViewModel = koinScreenModel()
}
