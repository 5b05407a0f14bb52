package app.forgotpassword

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.core.model.ScreenModelStore
import dk.dorvarel.model.ConsentOpenedFrom
import kotlin.reflect.typeOf

class ForgotPasswordCodeScreen(private val mail: String) : BaseScreen<ForgotPasswordCodeScreenModel>() {

    @Composable
    override fun View(screenModel: ForgotPasswordCodeScreenModel) {
        val state by screenModel.viewState.collectAsState()

        // Keyed on Unit, so the analytics push runs once when the screen enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            screenModel.navigator.push(AnalyticsManager.Screen.ForgotPasswordVerifyScreen)
        }

        ForgotPasswordCodeContent(
            state = state,
            onSubmit = { screenModel.submitCode() },
            onOpenConsent = { screenModel.submitMail(mail, ConsentOpenedFrom.OnLogin) },
            onResendCode = { screenModel.requestVerifyCode(mail) },
            onCodeChange = { screenModel.onVerifyCodeChanged(it) },
            onResetCode = { screenModel.clearVerifyCode() },
            onUpdateCode = { screenModel.updateVerifyCode(it) },
        )
    }

    @Composable
    override fun setViewModel(): ForgotPasswordCodeScreenModel {
        val koinScope = Na.a_2.c()
        // Always null here, so every model key ends in ":default".
        val tag: String? = remember(null, koinScope) { null }
        // Resolved once per screen instance.
        val store = remember(this) {
            z3.m_2.a(this, typeOf<ScreenModelStore>()) { ScreenModelStore } as ScreenModelStore
        }
        // Screen models are cached in the store under screen key, model class and tag.
        val modelKey = "$key:${B3.a_2.a(ForgotPasswordCodeScreenModel::class)}:${tag ?: "default"}"
        // Remembered per key; getOrPut reuses a model already cached under modelKey, so Koin
        // creates one only when none is stored.
        return remember(modelKey) {
            store.e().value = modelKey
            store.f().getOrPut(modelKey) {
                koinScope.b(ForgotPasswordCodeScreenModel::class, null, null) as A3.a_2
            } as ForgotPasswordCodeScreenModel
        }
    }
}
