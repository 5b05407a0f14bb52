package screen.nosubscription

import app.login.LoginScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.resources.ErrorStrings
import app.text.TextManager
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoSubscriptionScreenModel(
    private val textManager: TextManager
): BaseViewModel<NoSubscriptionState>(NoSubscriptionState()) {
    fun refreshSubscription() {
        // The login navigation event is emitted first; the subscription flag is cleared only after
        // that emit returns, in the same coroutine.
        screenModelScope.launch {
            // Navigate to the login screen
            events.emit(ViewEvent.NavigateEvent(LoginScreen()))
            // Clear the subscription flag
            EventBusHolder.subscriptionFlag.update { false }
        }
    }

    fun showPhoneWarning() {
        screenModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    number = textManager[ErrorStrings.supportPhone]
                )
            }
            // Reads state after update has stored the support number, so the intent carries the
            // value just fetched from textManager.
            EventBusHolder.eventBus.send(ExternalIntent.Phone(number = state.value.number))
        }
    }

    fun showMailWarning() {
        screenModelScope.launch {
            mutableState.update { state ->
                state.copy(
                    email = textManager[ErrorStrings.supportEmail]
                )
            }
            // The address comes from state, set just above; the subject is fixed and the body left
            // empty.
            EventBusHolder.eventBus.send(
                ExternalIntent.Email(
                    to = state.value.email,
                    subject = "Vedr. manglende abonnement",
                    body = ""
                )
            )
        }
    }
}
