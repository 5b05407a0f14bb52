package screen.nosubscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import app.ui.support.EventBusHolder
import cafe.adriel.voyager.koin.koinScreenModel

class NoSubscriptionScreen: BaseScreen<NoSubscriptionScreenModel>() {
    @Composable
    override fun View(screenModel: NoSubscriptionScreenModel) {
        // Each new state from the model recomposes View with it.
        val uiState by screenModel.state.collectAsState()
        // Runs once when View first enters composition, not on each recomposition, so false is
        // written to the session reset flag a single time per visit.
        LaunchedEffect(Unit) {
            EventBusHolder.resetEvent.value = false
        }
        NoSubscriptionView(
            state = uiState,
            onMailClick = { screenModel.sendSupportEmail() },
            onNumberClick = { screenModel.callSupport() },
            onBackToLoginClick = {
                // A fresh login screen replaces the stack, whichever screen (login or code step)
                // pushed this one
                screenModel.backToLogin()
            }
        )
    }

    @Composable
    override fun setViewModel(): NoSubscriptionScreenModel {
        return koinScreenModel<NoSubscriptionScreenModel>()
    }
}
