package analytics

import Fb.a_2
import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.ui.support.MainDispatcher
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.PropertiesList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BloomreachTracker(
    val sessionManager: SessionController,
) : Tracker {

    /**
     * Starts false, so every event is dropped until setConsent(true) is called.
     */
    private var enabled: Boolean = false
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.context())

    override fun trackEvent(event: TrackingModel.TrackingEvent) {
        if (!enabled) {
            return
        }
        if (a_2.h() > 0) {
            a_2.d(null, "Sending Bloomreach event: ${event.events}")
        }

        val map = (event.params as? TrackingModel.EventPayload.PayloadMap)?.map ?: emptyMap()
        // Copied into a HashMap for PropertiesList; any payload other than PayloadMap sends an
        // empty property list.
        val actualMap = HashMap(map)
        Exponea.trackEvent(PropertiesList(actualMap), null, event.events)
    }

    /**
     * Sent regardless of consent; only trackEvent checks the enabled flag.
     */
    override fun setPushToken(token: String) {
        Exponea.trackPushToken(token)
    }

    override fun setConsent(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun identifyUser() {
        // Login state is fetched on the scope rather than the caller's thread; logged-out users
        // are anonymized.
        scope.launch {
            when (val loginState = sessionManager.fetchLoginState()) {
                is LoginState.LoggedIn ->
                    Exponea.identifyCustomer(
                        CustomerIds().withId("email_id", loginState.profile.mail),
                        PropertiesList(HashMap())
                    )

                is LoginState.LoggedOut -> Exponea.anonymize()
            }
        }
    }

}
