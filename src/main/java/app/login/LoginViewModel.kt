/*
 * Holds the login form's state and turns user actions into state updates and one-shot navigation
 * events. setEmail and setPassword only store input in the shared state. submitLogin checks those
 * stored values locally and calls the login use case in viewModelScope only when both checks pass.
 * A successful result clears the errors and picks a destination from the session result and terms
 * acceptance. A failure flags both fields.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.audio.SessionController
import app.audio.StringProvider
import app.audio.UserPreferences
import app.consent.ConsentScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.LoginUseCase
import app.sync.UseCase
import bottomnavigation.BottomNavigationScreen
import dk.dorvarel.R
import dk.dorvarel.model.ConsentOpenedFrom
import forgotpassword.ForgotPasswordScreen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import register.RegisterDestination
import screen.nosubscription.NoSubscriptionScreen
import timber.log.Timber
import validation.isValidEmail

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val textManager: StringProvider,
    private val sessionManager: SessionController,
    private val prefsManager: UserPreferences,
) : BaseViewModel<LoginViewState>(LoginViewState()) {

    fun navigateToForgotPassword() {
        viewModelScope.launch {
            events.emit(ViewEvent.NavigationEvent(ForgotPasswordScreen()))
        }
    }

    /**
     * The register destination gets its address from a string resource resolved at tap time.
     */
    fun navigateToRegister() {
        viewModelScope.launch {
            events.emit(
                ViewEvent.NavigationEvent(
                    RegisterDestination(textManager.formatString(R.string.register_url))
                )
            )
        }
    }

    fun setEmail(value: String) {
        mutableState.update { it.copy(emailValue = value) }
    }

    fun submitLogin(openedFrom : ConsentOpenedFrom) {
        // The values are read once here, so typing after submit does not change what is sent.
        val emailStr = state.value.emailValue
        val passwordStr = state.value.passwordValue

        // Checks run in order, so an empty email reports emailRequired, not emailInvalid: "" gives
        // emailRequired, "abc" gives emailInvalid if isValidEmail rejects it.
        val emailError = when {
            emailStr.isEmpty() -> R.string.emailRequired
            !emailStr.isValidEmail() -> R.string.emailInvalid
            else -> null
        }
        val passwordError = if (passwordStr.isEmpty()) R.string.passwordRequired
        else null

        // Both fields are checked before returning, so both errors can show at once and no login
        // call is made.
        if (emailError != null || passwordError != null) {
            // Each flag comes from its own check, so a field that now passes has its earlier error
            // cleared.
            mutableState.update {
                it.copy(
                    showEmailError = emailError != null,
                    emailErrorText = textManager.formatString(emailError),
                    showPasswordError = passwordError != null,
                    passwordErrorText = textManager.formatString(passwordError)
                )
            }
            return
        }

        viewModelScope.launch {
            // Suspends inside the coroutine, and the result is handled as either Success or
            // Failure.
            val result = loginUseCase.execute(LoginUseCase.LoginParam(emailStr, passwordStr))
            when (result) {
                is UseCase.Result.Success -> {
                    // Clears any error flags left by an earlier failed attempt.
                    mutableState.update {
                        it.copy(
                            showEmailError = false,
                            emailErrorText = "",
                            showPasswordError = false,
                            passwordErrorText = "",
                            loginSuccess = true
                        )
                    }
                 // A success whose body is neither LoggedIn nor NoSubscription emits no event, so the screen
                 // stays put with loginSuccess set.
                 // After a full login, consent already given leads to the tabs, as after a code login.
                 if( result.body is SessionController.HandleResult.LoggedIn){
                     // Both consent outcomes use ReplaceAll, while the no-subscription path below
                     // uses NavigationEvent.
                     if (sessionManager.isTermsAccepted()) events.emit(ViewEvent.ReplaceAll(BottomNavigationScreen))
                     else events.emit(ViewEvent.ReplaceAll(ConsentScreen(openedFrom)))

                }else if(result.body is SessionController.HandleResult.NoSubscription){
                     events.emit(ViewEvent.NavigationEvent(NoSubscriptionScreen()))
                }
                }

                is UseCase.Result.Failure -> {
                    // Only log when a logger is installed
                    if (Timber.treeCount > 0) {
                        Timber.e(result.error, "Error logging in")
                    }

                    // The email field is flagged with empty text, so only the password field shows
                    // the loginFailed message.
                    mutableState.update {
                        it.copy(
                            loginSuccess = false,
                            showEmailError = true,
                            emailErrorText = "",
                            showPasswordError = true,
                            passwordErrorText = textManager.formatString(R.string.loginFailed)
                        )
                    }
                }
            }
        }
    }

    /**
     * Like setEmail, this only stores the value, and validation waits for submitLogin.
     */
    fun setPassword(value: String) {
        mutableState.update { it.copy(passwordValue = value) }

    }
}
