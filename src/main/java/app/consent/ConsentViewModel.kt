/*
 * Drives the consent screen. The state starts from ConsentViewState defaults, and init then copies
 * the stored cookie choices onto the switches. The view calls the setters and toggles, which
 * update single fields through copy(). The three accept actions pass the choice to consentManager,
 * mark consent as given in prefsManager, and then emit a navigation event chosen by openedFrom.
 * openPolicyLink stores the resolved policy URL in state before navigating to a web view with it.
 */
package app.consent

import androidx.lifecycle.viewModelScope
import app.audio.ConsentManager
import app.audio.StringProvider
import app.audio.UserPreferences
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import bottomnavigation.BottomNavigationScreen
import R7.WebviewScreen
import dk.dorvarel.R
import dk.dorvarel.model.ConsentOpenedFrom
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConsentViewModel(
    private val consentManager: ConsentManager,
    private val prefsManager: UserPreferences,
    private val textManager: StringProvider,
    private val openedFrom: ConsentOpenedFrom,
) : BaseViewModel<ConsentViewState>(ConsentViewState()) {

    /**
     * Runs once at construction, so opening the screen from Profile shows the saved functional and
     * statistical choices.
     */
    init {
        // Start the switches from the stored cookie choices
        mutableState.update {
            it.copy(
                isFunctionalSwitchChecked = prefsManager.isFunctionalCookiesEnabled,
                isStatisticSwitchChecked = prefsManager.isStatisticalCookiesEnabled
            )
        }
    }

    /**
     * isConsentGiven is written synchronously, before the navigation coroutine is launched, so the
     * flag is already set when the screen leaves.
     */
    private fun markConsentGivenAndLeave() {
        prefsManager.isConsentGiven = true
        leaveConsentScreen()
    }

    // Leaves the consent screen the way it was opened
    private fun leaveConsentScreen() {
        viewModelScope.launch {
            // OnLogin replaces the whole navigation stack with the bottom navigation, so Back
            // cannot return here. Profile simply goes back one step.
            when (openedFrom) {
                is ConsentOpenedFrom.OnLogin -> events.emit(
                    ViewEvent.ReplaceAll(BottomNavigationScreen)
                )
                is ConsentOpenedFrom.Profile -> events.emit(ViewEvent.Back())
            }
        }
    }

    /**
     * Turns off the optional categories through rejectAll().
     */
    fun acceptNecessary() {
        consentManager.rejectAll()
        markConsentGivenAndLeave()
    }

    fun acceptAll() {
        consentManager.acceptAll()
        markConsentGivenAndLeave()
    }

    /**
     * Uses the values passed in, not the switch flags held in state.
     */
    fun saveSelection(functional: Boolean, statistic: Boolean) {
        consentManager.setConsent(functional, statistic)
        markConsentGivenAndLeave()
    }

    fun setFunctionalChecked(isChecked: Boolean) {
        mutableState.update { it.copy(isFunctionalSwitchChecked = isChecked) }
    }

    fun setStatisticChecked(isChecked: Boolean) {
        mutableState.update { it.copy(isStatisticSwitchChecked = isChecked) }
    }

    fun toggleFunctionalExpanded() {
        mutableState.update { it.copy(isFunctionalButtonExpanded = !it.isFunctionalButtonExpanded) }
    }

    fun toggleNecessaryExpanded() {
        mutableState.update { it.copy(isNecessaryButtonExpanded = !it.isNecessaryButtonExpanded) }
    }

    fun toggleStatisticExpanded() {
      mutableState.update { it.copy(isStatisticButtonExpanded = !it.isStatisticButtonExpanded) }
    }

    /**
     * The state update runs before the emit, so state.value.readPolicyLink already holds the new
     * URL when the event is built.
     */
    fun openPolicyLink() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(readPolicyLink = textManager.formatString(R.string.consent_read_policy_link))
            }
            events.emit(
                ViewEvent.NavigationEvent(WebviewScreen(state.value.readPolicyLink))
            )
        }
    }
}
