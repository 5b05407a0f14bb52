package app.screens.profile

import androidx.lifecycle.viewModelScope
import app.audio.PushPermissionHandler
import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.consent.ConsentScreen
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.push.PushToggleState
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import dk.dorvarel.database.entities.ProfileEntity
import dk.dorvarel.model.ConsentOpenedFrom
import dk.dorvarel.model.PushPermissionOpenedFrom
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel that loads profile data from the stored session and
 * emits state to the UI.
 */
internal class ProfileViewModel(private val sessionManager: SessionController, private val pushManager: PushPermissionHandler) :
    BaseViewModel<ProfileViewState>(ProfileViewState()) {

    init {
        viewModelScope.launch {
            fetchProfile()
        }
    }

    /**
     * Load the current profile from the session store and update state.
     */
    private suspend fun fetchProfile() {
        // Load profile from the stored session
        (sessionManager.fetchLoginState() as? LoginState.LoggedIn)?.let {
            // Only a logged-in session fills the state. Otherwise the defaults stay, including
            // isActive and subscriptionIsActive as true.
            updateProfile(it.user)
        }
    }

    private fun updateProfile(entity: ProfileEntity) {
        // The lambda may be re-run if the state changes concurrently, so it must stay free of side
        // effects.
        mutableState.update { current ->
            current.copy(
                greeting = entity.name.buildGreeting(),
                id = entity.id,
                name = entity.name,
                mail = entity.mail,
                isActive = entity.isActive,
                subscriptionIsActive = entity.subscriptionIsActive,
                subscriptionId = entity.subscriptionId,
                pushPermission = entity.pushPermission,
                subscriptionProduct = entity.subscriptionProduct
            )
        }
    }

    /**
     * Open the consent flow from the profile screen.
     */
    fun requestConsent() {
        viewModelScope.launch {
            events.emit(ViewEvent.NavigationEvent(ConsentScreen(ConsentOpenedFrom.Profile)))
        }
    }

    /**
     * Ask the platform push permission flow for notification access.
     */
    fun requestPushPermission() {
        viewModelScope.launch {
            // When the block runs is decided by pushManager. The block reports its decision to the
            // UI's toggle.
            pushManager.requestPushPermission(PushPermissionOpenedFrom.Profile) { decision ->
                events.emit(ViewEvent.PushToggle(PushToggleState(decision)))
            }
        }
    }

    /**
     * Load the profile again, after it could not be read.
     */
    fun retry() {
        viewModelScope.launch {
            fetchProfile()
        }
    }

    fun signOut() {
        viewModelScope.launch {
            sessionManager.logOut()
        }
    }

    fun shareApp() {
        viewModelScope.launch {
            EventBusHolder.externalIntents.send(ExternalIntent.Share("https://link.app.example/iDzQ", "Del app"))
        }
    }

    /**
     * Build a greeting from the first word of a full name.
     */
    private fun String.buildGreeting(): String {
        // Middle and last words are dropped. A blank name yields just "Hej ".
        val (first, _) = splitName()
        return "Hej $first"
    }

    /**
     * Split a trimmed name on whitespace into its first and last word.
     */
    private fun String.splitName(): Pair<String, String> {
        val trimmed = trim()
        val parts = trimmed.split(Regex("\\s+"))
        // Trimming first keeps the split free of empty edge elements, so "  Anna Maria Berg "
        // gives ("Anna", "Berg"). A single word fills both sides, and a blank name gives ("", "").
        return parts.first() to parts.last()
    }

    companion object
}
