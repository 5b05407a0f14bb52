/*
 * Keeps the forgot-password form state and turns user actions into state updates, navigation
 * events and external intents. Most actions write to mutableState first and then, inside
 * screenModelScope, emit a navigation event or send an intent built from state.value, so the
 * emitted value is the one just stored. requestCode checks the email locally before it calls
 * ForgotPasswordUseCase. It then either navigates to the code screen or shows a failure message.
 * isLoading is set before that coroutine starts and is cleared on both outcomes.
 */
package forgotpassword

import app.audio.StringProvider
import app.forgotpassword.ForgotPasswordCodeScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.ForgotPasswordUseCase
import app.sync.UseCase
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import validation.isValidEmail
import R7.WebviewScreen
import cafe.adriel.voyager.core.model.screenModelScope
import dk.dorvarel.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ForgotPasswordScreenModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val textManager: StringProvider
) : BaseViewModel<ForgotPasswordState>(
    ForgotPasswordState()
) {

    /**
     * Loading and error fields are reset, and the resolved help URL is stored before a
     * WebviewScreen is built from state.value.url.
     */
    fun openHelpPage() {
        screenModelScope.launch {
            mutableState.update {
                it.copy(
                    isLoading = false, hasError = false,
                    emailError = "", url = (textManager.formatString(R.string.HELP_URL))
                )
            }
            events.emit(ViewEvent.NavigationEvent(WebviewScreen(state.value.url),))
        }
    }

    fun clearErrorState() {
        mutableState.update {
            it.copy(isLoading = false, hasError = false, emailError = "")
        }
    }

    /**
     * Only hasError is cleared here, so the old emailError text stays in state until
     * clearErrorState or a new request result replaces it.
     */
    fun setEmail(value: String) {
        mutableState.update {
            it.copy(email = value, hasError = false)
        }
    }

    /**
     * The resolved support number is stored in state first, and the Phone intent reads it back
     * from state.value.
     */
    fun callSupport() {
        screenModelScope.launch {
            mutableState.update {
                it.copy(supportPhone = (textManager.formatString(R.string.supportPhone)))
            }
            EventBusHolder.externalIntents.send(ExternalIntent.Phone(number = state.value.supportPhone))
        }
    }

    /**
     * This follows the same pattern as callSupport: it stores the resolved address, then sends an
     * Email intent with a fixed subject and an empty body.
     */
    fun sendSupportEmail() {
        screenModelScope.launch {
            mutableState.update {
                it.copy(supportEmail = (textManager.formatString(R.string.supportEmail)))
            }
            EventBusHolder.externalIntents.send(
                ExternalIntent.Email(
                    email = state.value.supportEmail,
                    subject = "Vedr. login til Android App",
                    body = ""
                )
            )
        }
    }

    fun requestCode(mail: String) {
        // Empty input is checked first, so "" reports emailRequired rather than emailInvalid; any
        // error stops the request before a coroutine starts.
        val error: Int? = if (mail.isEmpty()) R.string.emailRequired else if (mail.isValidEmail()) null else R.string.emailInvalid
        // For example, "abc" is not empty but fails isValidEmail, so hasError becomes true,
        // emailError gets the emailInvalid text, and the use case is never called.
        error?.let { errorRes ->
            mutableState.update {
                it.copy(
                    isLoading = false, hasError = true,
                    emailError = (textManager.formatString(errorRes))
                )
            }

        } ?: run {
            // Loading is set synchronously, before the coroutine starts, so the UI can show
            // progress straight away.
            mutableState.update { it.copy(isLoading = true) }
            screenModelScope.launch {
                when (val result = forgotPasswordUseCase.execute(ForgotPasswordUseCase.ForgotPasswordParam(mail))) {
                    is UseCase.Result.Success -> {
                        mutableState.update {
                            it.copy(isLoading = false, hasError = false, emailError = "")
                        }
                        // The submitted mail is passed on rather than state.email, so edits made
                        // while the request ran do not change the address.
                        events.emit(ViewEvent.NavigationEvent(ForgotPasswordCodeScreen(mail),))
                    }
                    is UseCase.Result.Failure -> {
                        // Failures are logged only when a logging tree is planted.
                        if (Timber.treeCount > 0) Timber.e(
                            result.error,
                            "Error sending email auth code"
                        )

                        // On failure the user stays on this screen, and the SEND_CODE_FAILED text
                        // is shown as the email error.
                        mutableState.update {
                            it.copy(isLoading = false, hasError = true,
                                emailError = (textManager.formatString(R.string.SEND_CODE_FAILED)))
                        }

                    }
                }

            }
        }

    }

    fun onBack() {
        screenModelScope.launch {
            events.emit(ViewEvent.Back())
        }
    }
}
