package analytics

import Fb.a_2
import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.ui.support.MainDispatcher
import d7.p_2
import f7.f_2
import m7.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TealiumTracker(
    private val tealium: p_2,
    private val sessionManager: SessionController,
) : Tracker {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.context())

    override fun trackEvent(event: TrackingModel.TrackingEvent) {
        val params = event.params
        if (params !is TrackingModel.EventPayload.TealiumPayload) {
            // Non-Tealium events are ignored
            return
        }

        val tealiumEvent = c_2(
            event.events,
            params.events,
        )
        // Logged only after the payload check, so ignored events are not logged.
        if (a_2.h() > 0) a_2.d(null, "Event\nAction: ${event.events}\nParams:\n${event.params}")
        tealium.p(tealiumEvent)
    }

    override fun setConsent(enabled: Boolean) {
        // The default is a no-op; consent is applied to the tealium instance below.
        super.setConsent(enabled)
        if (enabled) {
            tealium.m().M(f_2.CONSENTED)
        } else {
            tealium.m().M(f_2.NOT_CONSENTED)
        }
    }

    override fun identifyUser() {
        scope.launch {
            val loginState = sessionManager.fetchLoginState()
            // Logged-out users send nothing, and no previously sent identity is cleared.
            if (loginState !is LoginState.LoggedIn) {
                return@launch
            }

            val profile = loginState.profile
            // An empty email is only logged; the event is still sent with an empty customer_email.
            if (profile.mail.lowercase().isEmpty()) {
                if (a_2.h() > 0) a_2.e(null, "Email is empty when sending data to Tealium")
            }

            // The email is lowercased before sending, so mixed-case addresses arrive in one form.
            val tealiumEvent = c_2(
                "user_preferences",
                mapOf(
                    "customer_email" to profile.mail.lowercase(),
                    "allow_push_notifications" to profile.pushPermission,
                )
            )
            tealium.p(tealiumEvent)
        }
    }

}
