package app.consent

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.ConsentOpenedFrom
import org.koin.core.parameter.parametersOf

data class ConsentScreen(
    val openedFrom: ConsentOpenedFrom
) : BaseScreen() {
    /**
     * Appending openedFrom keeps the login and profile entries from sharing a key, so each gets
     * its own screen model state.
     */
    override val key: ScreenKey = super.key + openedFrom

    /**
     * openedFrom is handed to the view model's Koin factory as its parameter.
     */
    @Composable
    override fun rememberScreenState(): ConsentViewModel = koinScreenModel(
        parameters = { parametersOf(openedFrom) },
    )

    @Composable
    override fun ScreenBody(screenModel: BaseViewModel) {
        // This cast holds only while the base class passes in the model built by
        // rememberScreenState.
        view(screenModel as ConsentViewModel)
    }

    @Composable
    fun view(viewModel: ConsentViewModel) {
        val screenState by viewModel.screenState().collectAsState()

        // Track the screen under the name matching where it was opened from
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once each time the screen enters composition, not on every
            // state-driven recomposition.
            when (openedFrom) {
                ConsentOpenedFrom.OnLogin -> viewModel.analytics.trackScreen(AnalyticsManager.Screen.OnboardingConsentScreen)
                ConsentOpenedFrom.Profile -> viewModel.analytics.trackScreen(AnalyticsManager.Screen.ConsentScreen)
            }
        }

        ConsentViewContent(
            viewState = screenState,
            consentText = screenState.consent,
            openedFrom = openedFrom,

            onAcceptAll = { viewModel.loadPolicyLinkAndNotify() },
            privacyPolicyExpanded = screenState.isNecessaryButtonExpanded,
            marketingExpanded = screenState.isFunctionalButtonExpanded,
            statisticsExpanded = screenState.isStatisticButtonExpanded,
            onRejectAll = { viewModel.toggleNecessaryExpanded() },
            onOpenPrivacyPolicy = { viewModel.toggleFunctionalExpanded() },
            onShowSettings = { viewModel.toggleStatisticExpanded() },
            marketingChecked = screenState.isFunctionalSwitchChecked,
            statisticsChecked = screenState.isStatisticSwitchChecked,
            onMarketingChange = { viewModel.setFunctionalChecked(it) },
            onStatisticsChange = { viewModel.setStatisticChecked(it) },
            onDismiss = { viewModel.acceptNecessary() },
            onSaveChoices = { viewModel.acceptAll() },
            onSetConsents = { functional, statistic -> viewModel.saveSelection(functional, statistic) },
        )
    }
}
