/*
 * Turns the no-subscription screen's taps into navigation and external intents, each launched in
 * screenModelScope. backToLogin emits a ReplaceAll event for a fresh LoginScreen, then clears the
 * shared reset flag. callSupport and sendSupportEmail first store the formatted support string in
 * state, then read it back from state.value and send a Phone or Email intent through
 * EventBusHolder.externalIntents, so the state update has to come before the send.
 */
package screen.nosubscription

import app.login.LoginScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.audio.StringProvider
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import cafe.adriel.voyager.core.model.screenModelScope
import dk.dorvarel.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoSubscriptionScreenModel(
    private val textManager: StringProvider
): BaseViewModel<NoSubscriptionState>(NoSubscriptionState()) {
    fun backToLogin() {
        screenModelScope.launch {
            // Navigate to the login screen
            events.emit(ViewEvent.ReplaceAll(LoginScreen()))
            // Clear the session reset flag
            EventBusHolder.resetEvent.value = false
        }
    }

    fun callSupport() {
        screenModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    number = textManager.formatString(R.string.supportPhone)
                )
            }
            // The update above has finished by this point, so state.value already holds the number
            // that was just set and not an earlier one.
            EventBusHolder.externalIntents.send(ExternalIntent.Phone(number = state.value.number))
        }
    }

    fun sendSupportEmail() {
        screenModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    email = textManager.formatString(R.string.supportEmail)
                )
            }
            EventBusHolder.externalIntents.send(
                ExternalIntent.Email(
                    email = state.value.email,
                    subject = "Vedr. manglende abonnement",
                    body = ""
                )
            )
        }
    }
}
