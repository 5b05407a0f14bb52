/*
 * Backs the screen where the user enters an emailed verification code, keeping one immutable state
 * that every method replaces through mutableState.update. requestVerifyCode asks for a code to be
 * sent to an address, and submitCode checks the code and then sends it for verification.
 * submitCode reads the code from state, so the code must be stored first through
 * onVerifyCodeChanged or updateVerifyCode. Outcomes that lead to another screen go out as events,
 * and errors are written into state as a flag, a haptic flag and localized text.
 */
package app.forgotpassword

import dk.dorvarel.R
import androidx.lifecycle.viewModelScope
import app.audio.SessionController
import app.audio.StringProvider
import app.audio.UserPreferences
import app.consent.ConsentScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.ForgotPasswordUseCase
import app.sync.UseCase
import app.sync.VerifyCodeUseCase
import dk.dorvarel.model.ConsentOpenedFrom
import screen.nosubscription.NoSubscriptionScreen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import bottomnavigation.BottomNavigationScreen
import timber.log.Timber

/**
 * Drives the verification-code step of the log-in by code: field edits and errors go into state, and
 * screen changes go out through events.
 */
class ForgotPasswordCodeViewModel(
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val textManager: StringProvider,
    private val sessionManager: SessionController,
    private val prefsManager: UserPreferences
) : BaseViewModel<ForgotPasswordCodeViewState>(ForgotPasswordCodeViewState()) {

    /**
     * Resets the three error fields to their defaults but leaves the entered code as it is.
     */
    fun clearVerifyCodeError() {
        mutableState.update {
            it.copy(
                isVerifyCodeError = false,
                isHapticFeedback = false,
                verifyCodeErrorText = ""
            )
        }
    }

    /**
     * Unlike updateVerifyCode, this also clears isHapticFeedback, so a keystroke after an error
     * stops the haptic signal while the error text stays shown.
     */
    fun onVerifyCodeChanged(value: String) {
        mutableState.update {
            it.copy(
                verifyCodeValue = value,
                isHapticFeedback = false
            )
        }
    }

    /**
     * Runs in viewModelScope, so the request is dropped if the ViewModel is cleared. The state
     * fields keep their values on both outcomes.
     */
    fun requestVerifyCode(mail : String) {
        viewModelScope.launch {
            val result = forgotPasswordUseCase.execute(ForgotPasswordUseCase.ForgotPasswordParam(mail = mail))
            when (result) {
                is UseCase.Result.Success -> {
                    mutableState.update {
                        it.copy()
                    }
                }

                is UseCase.Result.Failure -> {
                    // Logs only when a Timber tree is planted, and the logging call is skipped
                    // otherwise.
                    if (Timber.treeCount > 0) {
                        Timber.e(
                            result.error,
                            "Error sending email auth code"
                        )
                    }
                    mutableState.update {
                        it.copy()
                    }
                }
            }
        }
    }

    /**
     * Stores the code without touching the error or haptic flags, so an error that is showing
     * stays visible.
     */
    fun updateVerifyCode(code: String) {
        mutableState.update { currentState ->
            currentState.copy(
                verifyCodeValue = code
            )
        }
    }

    fun submitCode(mail: String, openedFrom: ConsentOpenedFrom) {
        // The code is read once here, before the coroutine starts, so edits made after this call
        // do not change what is submitted.
        val verifyCodeValue = state.value.verifyCodeValue
        // Only an empty string is rejected here. For example, a code of " " is not empty, so it
        // goes to the use case.
        val errorMessage = if (verifyCodeValue.isEmpty()) {
            R.string.verifyCodeEmptyError
        } else {
            null
        }

        // An empty code never reaches the use case and only sets the error state.
        if (errorMessage != null) {
            mutableState.update { currentState ->
                currentState.copy(
                    isVerifyCodeError = true,
                    isHapticFeedback = true,
                    verifyCodeErrorText = textManager.formatString(errorMessage)
                )
            }
        } else {
            viewModelScope.launch {
                val result =
                    verifyCodeUseCase(VerifyCodeUseCase.VerifyCodeParam(mail, verifyCodeValue))
                when (result) {
                    is UseCase.Result.Success -> {
                        // Errors are cleared before any navigation event, so the state is
                        // error-free whichever screen follows.
                        mutableState.update { currentState ->
                            currentState.copy(
                                isVerifyCodeError = false,
                                isHapticFeedback = false,
                                verifyCodeErrorText = ""
                            )
                        }
                        // A LoggedIn session result leads on by terms status; any other result goes
                        // to the no-subscription screen.
                        when (result.body) {
                            is SessionController.HandleResult.LoggedIn -> {
                                // Each branch calls isTermsAccepted separately, so the check runs
                                // again for the second branch.
                                when {
                                    sessionManager.isTermsAccepted() -> events.emit(
                                        ViewEvent.ReplaceAll(
                                            BottomNavigationScreen
                                        )
                                    )

                                    // When terms are not yet accepted, the consent screen gets
                                    // openedFrom exactly as passed to submitCode.
                                    !sessionManager.isTermsAccepted() -> events.emit(
                                        ViewEvent.ReplaceAll(
                                            ConsentScreen(openedFrom)
                                        )
                                    )
                                }
                            }

                            else -> {
                                // Here NavigationEvent is used, while the logged-in outcomes above
                                // use ReplaceAll.
                                events.emit(ViewEvent.NavigationEvent(NoSubscriptionScreen()))
                            }
                        }
                    }

                    is UseCase.Result.Failure -> {
                        if (Timber.treeCount > 0) {
                            Timber.e(
                                result.error,
                                "Error sending email auth code"
                            )
                        }
                        // Same error shape as the empty-code case but with the invalid-code text,
                        // so any verification failure reads to the user as an invalid code.
                        mutableState.update { currentState ->
                            currentState.copy(
                                isVerifyCodeError = true,
                                isHapticFeedback = true,
                                verifyCodeErrorText = textManager.formatString(
                                    R.string.verifyCodeInvalidError
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
