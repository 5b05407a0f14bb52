package forgotpassword

import app.audio.StringProvider
import app.forgotpassword.ForgotPasswordCodeScreen
import app.logging.Logger2
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.resources.ErrorStrings
import app.sync.ForgotPasswordUseCase
import app.sync.PushTokenUseCase
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import app.validation.isValidEmail
import R7.WebviewScreen
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the email form state; validation errors and send failures are shown through emailError,
 * and navigation goes out as events.
 */
class ForgotPasswordScreenModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val textManager: StringProvider
) : BaseViewModel<ForgotPasswordState>(
    ForgotPasswordState()
) {

    fun navigateNext() {
        screenModelScope.launch {
            mutableState().update {
                it.copy(
                    isLoading = false, hasError = false,
                    emailError = "", url = (textManager.show(ErrorStrings.HELP_URL))
                )
            }
            // Reads the URL back from the state set just above, so the web view opens the help URL
            // now in state.
            mutableEvents().emit(ViewEvent.NavigationEvent(WebviewScreen(state().value.url),))
        }
    }

    fun clearErrorState() {
        mutableState().update {
            it.copy(isLoading = false, hasError = false, emailError = "")
        }
    }

    fun setEmail(value: String) {
        mutableState().update {
            // Typing clears hasError but keeps the old emailError text until clearErrorState runs.
            it.copy(email = value, hasError = false)
        }
    }

    fun contactSupport() {
        screenModelScope.launch {
            mutableState().update {
                it.copy(supportPhone = (textManager.show(ErrorStrings.SUPPORT_PHONE)))
            }
            // The phone number comes from the state updated in this same coroutine, so it is the
            // freshly loaded support number.
            EventBusHolder.events().send(ExternalIntent.Phone(phone = state().value.supportPhone))
        }
    }

    fun sendSupportEmail() {
        screenModelScope.launch {
            mutableState().update {
                it.copy(supportEmail = (textManager.show(ErrorStrings.SUPPORT_EMAIL)))
            }
            EventBusHolder.events().send(
                ExternalIntent.Email(
                    email = state().value.supportEmail,
                    title = "Vedr. login til Android App",
                    community = ""
                )
            )
        }
    }

    fun requestCode(mail: String) {
        // Empty input is checked first, so "" reports EMAIL_EMPTY rather than EMAIL_INVALID; any
        // error stops the request before a coroutine starts.
        val error: Int? = if (mail.isEmpty()) ErrorStrings.EMAIL_EMPTY else if (mail.isValidEmail()) null else ErrorStrings.EMAIL_INVALID
        error?.let { errorRes ->
            mutableState().update {
                it.copy(
                    isLoading = true, hasError = true,
                    emailError = (textManager.show(errorRes))
                )
            }

        } ?: run {
            screenModelScope.launch {
                when (val result = forgotPasswordUseCase.execute(ForgotPasswordUseCase.ForgotPasswordParam(mail))) {
                    is PushTokenUseCase.Result.Success -> {
                        mutableState().update {
                            it.copy(isLoading = false, hasError = false, emailError = "")
                        }
                        // State is reset before navigating, so the code screen receives the same
                        // email that was sent.
                        mutableEvents().emit(ViewEvent.NavigationEvent(ForgotPasswordCodeScreen(mail),))
                    }
                    is PushTokenUseCase.Result.Failure -> {
                        // Failures are logged only when Logger2.count() is above zero.
                        if (Logger2.count() > 0) Logger2.e(
                            result.error,
                            "Error sending email auth code"
                        )

                        mutableState().update {
                            it.copy(isLoading = true, hasError = true,
                                emailError = (textManager.show(ErrorStrings.SEND_CODE_FAILED)))
                        }

                    }
                }

            }
        }

    }
}
