package analytics

import Fb.a_2
import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.ui.support.MainDispatcher
import fb.c_2
import fb.d_2
import fb.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MatomoTracking(
    private val tracker: e_2,
    private val sessionManager: SessionController,
) : Tracker {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.context())

    init {
        // Registers logMatomoEvent with the tracker; it only logs and returns the event unchanged.
        tracker.a { logMatomoEvent(it) }
    }

    private fun logMatomoEvent(event: d_2): d_2 {
        if (a_2.h() > 0) a_2.d(null, "Matomo Tracking event: $event")
        return event
    }

    override fun trackEvent(event: TrackingModel.TrackingEvent) {
        scope.launch {
            if (a_2.h() > 0) a_2.d(null, "Event\nAction: ${event.events}\nParams:\n${event.params}")
            val params = event.params
            // Only ActionPayload events are sent; any other payload is dropped without logging
            // beyond the line above.
            if (params is TrackingModel.EventPayload.ActionPayload) {
                val newEvent = d_2()
                    .d("ca", "1")
                    .c(c_2.EVENT_ACTION, event.events)
                    .c(c_2.URL_PATH, params.url)
                    .c(c_2.EVENT_NAME, params.name)
                    .c(c_2.EVENT_CATEGORY, params.events)
                // Login state is fetched again below for the user type, so the two reads can
                // differ.
                val loginState = sessionManager.fetchLoginState()
                if (loginState is LoginState.LoggedIn) {
                    tracker.m(loginState.profile.mail)
                }
                // Keys become custom dimension names, e.g. key 3 is sent as "dimension3".
                params.params.forEach { (k, v) ->
                    newEvent.d("dimension$k", v)
                }
                // Source and user type are added after the caller's params on every event.
                val baseMap = arrayOf(
                    TrackingModel.CustomDimension.SOURCE.dimension to "adapt",
                    TrackingModel.CustomDimension.USERTYPE.dimension to
                        if (sessionManager.fetchLoginState() is LoginState.LoggedIn) "Abonnent" else "Anonym"
                )
                baseMap.toMap().forEach { (k, v) -> newEvent.d("dimension$k", v) }
                tracker.n(newEvent)
            }
        }
    }

    override fun setConsent(enabled: Boolean) {
        // Passed negated: l receives true when consent is withdrawn.
        tracker.l(!enabled)
    }
}
