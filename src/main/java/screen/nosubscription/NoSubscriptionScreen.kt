package screen.nosubscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import app.ui.support.EventBusHolder
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

class NoSubscriptionScreen: BaseScreen<NoSubscriptionScreenModel>() {
    @Composable
    override fun View(screenModel: NoSubscriptionScreenModel) {
        // Each new state from the model recomposes View with it.
        val uiState by screenModel.state.collectAsState()
        // Runs once when View first enters composition, not on each recomposition, so false is
        // emitted to clearChannel a single time per visit.
        LaunchedEffect(Unit) {
            EventBusHolder.clearChannel.emit(false)
        }
        // Throws if no Voyager navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        NoSubscriptionView(
            state = uiState,
            onMailClick = { screenModel.showMailWarning() },
            onNumberClick = { screenModel.showPhoneWarning() },
            onBackToLoginClick = {
                // Go back when possible, otherwise return to the login screen
                if (navigator.canPop) screenModel.navigateBack() else screenModel.refreshSubscription()
            }
        )
    }

    @Composable
    override fun setViewModel(): NoSubscriptionScreenModel {
        val model = getScreenModel<NoSubscriptionScreenModel>()
        return model
    }
}
