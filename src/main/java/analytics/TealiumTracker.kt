/*
 * Passes events that carry TealiumParams to a Tealium instance and mirrors consent into its
 * consent manager. trackEvent runs on the caller's thread, while identifyUser reads the login
 * state in a background coroutine. For a logged-in user, identifyUser sends a user_preferences
 * event with the lowercased email and the push permission. Logged-out users produce no identify
 * event.
 */
package analytics

import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.ui.support.MainDispatcher
import com.tealium.core.Tealium
import com.tealium.core.consent.ConsentStatus
import com.tealium.dispatcher.TealiumEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class TealiumTracker(
    private val tealium: Tealium,
    private val sessionManager: SessionController,
) : Tracker {

    /**
     * SupervisorJob keeps one failed identifyUser launch from cancelling the scope for later
     * calls.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.get())

    override fun trackEvent(event: AnalyticsManager.EventType) {
        val params = event.params
        if (params !is AnalyticsManager.TrackingParams.TealiumParams) {
            // Non-Tealium events are ignored
            return
        }

        val tealiumEvent = TealiumEvent(
            event.action,
            params.params,
        )
        if (Timber.treeCount > 0) Timber.d("Event\nAction: ${event.action}\nParams:\n${event.params}")
        tealium.track(tealiumEvent)
    }

    override fun setConsent(enabled: Boolean) {
        // The Tracker default is a no-op, so this adds nothing beyond the consent status set
        // below.
        super.setConsent(enabled)
        if (enabled) {
            tealium.consentManager.userConsentStatus = ConsentStatus.CONSENTED
        } else {
            tealium.consentManager.userConsentStatus = ConsentStatus.NOT_CONSENTED
        }
    }

    override fun identifyUser() {
        scope.launch {
            val loginState = sessionManager.fetchLoginState()
            if (loginState !is LoginState.LoggedIn) {
                return@launch
            }

            val profile = loginState.user
            // An empty email is only logged as an error; the event below is still sent with an
            // empty customer_email.
            if (profile.mail.lowercase().isEmpty()) {
                if (Timber.treeCount > 0) Timber.e("Email is empty when sending data to Tealium")
            }

            // The email is lowercased, so the same address written in different letter case sends
            // one identical value.
            val tealiumEvent = TealiumEvent(
                "user_preferences",
                mapOf(
                    "customer_email" to profile.mail.lowercase(),
                    "allow_push_notifications" to profile.pushPermission,
                )
            )
            tealium.track(tealiumEvent)
        }
    }

}
