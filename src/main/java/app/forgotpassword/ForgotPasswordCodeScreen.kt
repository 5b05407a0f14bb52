package app.forgotpassword

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.model.ConsentOpenedFrom

class ForgotPasswordCodeScreen(private val mail: String) : BaseScreen<ForgotPasswordCodeViewModel>() {

    @Composable
    override fun View(screenModel: ForgotPasswordCodeViewModel) {
        val state by screenModel.state.collectAsState()

        // Keyed on Unit, so the screen is tracked once when it enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            screenModel.analytics.trackScreen(AnalyticsManager.Screen.ForgotPasswordVerify)
        }

        ForgotPasswordCodeContent(
            state = state,
            onSubmitCode = { screenModel.submitCode(mail, ConsentOpenedFrom.OnLogin) },
            onResendCode = { screenModel.requestVerifyCode(mail) },
            onCodeChange = { screenModel.onVerifyCodeChanged(it) },
            onClearError = { screenModel.clearVerifyCodeError() },
            onUpdateCode = { screenModel.updateVerifyCode(it) },
        )
    }

    // Screen models are cached in the store under screen key and model class; Koin
    // creates one only when none is stored.
    @Composable
    override fun setViewModel(): ForgotPasswordCodeViewModel = koinScreenModel<ForgotPasswordCodeViewModel>()
}
