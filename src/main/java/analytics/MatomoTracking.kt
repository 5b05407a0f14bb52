/*
 * Builds Matomo event hits from events that carry MatomoParams and sends them through the wrapped
 * tracker. Construction registers a callback that logs each hit the tracker emits. Each trackEvent
 * runs in a background coroutine: it fills in the action, URL path, name and category, sets the
 * tracker's user ID from the current login state, and then adds custom dimensions. Consent is
 * mapped onto the tracker's opt-out flag.
 */
package analytics

import app.audio.SessionController
import app.audio.SessionController.LoginState
import app.ui.support.MainDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.matomo.sdk.QueryParams
import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker as MatomoTracker
import timber.log.Timber

class MatomoTracking(
    private val tracker: MatomoTracker,
    private val sessionManager: SessionController,
) : Tracker {

    /**
     * SupervisorJob keeps one failed trackEvent launch from cancelling the scope for later events.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.get())

    init {
        // logMatomoEvent returns its input untouched, so this callback only logs and does not
        // alter the hit.
        tracker.addTrackingCallback { logMatomoEvent(it) }
    }

    private fun logMatomoEvent(event: TrackMe): TrackMe {
        if (Timber.treeCount > 0) Timber.d("Matomo Tracking event: $event")
        return event
    }

    override fun trackEvent(event: AnalyticsManager.EventType) {
        scope.launch {
            if (Timber.treeCount > 0) Timber.d("Event\nAction: ${event.action}\nParams:\n${event.params}")
            val params = event.params
            // Only MatomoParams events are sent; any other payload is dropped without logging
            // beyond the line above.
            if (params is AnalyticsManager.TrackingParams.MatomoParams) {
                val newEvent = TrackMe()
                    .set("ca", "1")
                    .set(QueryParams.EVENT_ACTION, event.action)
                    .set(QueryParams.URL_PATH, params.url)
                    .set(QueryParams.EVENT_NAME, params.name)
                    .set(QueryParams.EVENT_CATEGORY, params.category)
                // The user ID is set on the tracker rather than on the hit, so it is refreshed on
                // every event: it holds the email when logged in and is cleared otherwise.
                val loginState = sessionManager.fetchLoginState()
                if (loginState is LoginState.LoggedIn) {
                    tracker.setUserId(loginState.user.mail)
                } else {
                    tracker.setUserId(null)
                }
                // Each key becomes a numbered dimension parameter; for example, key 4 with value x
                // is set as dimension4=x.
                params.params.forEach { (k, v) ->
                    newEvent.set("dimension$k", v)
                }
                val baseDimensions = arrayOf(
                    AnalyticsManager.CustomDimension.SOURCE.dimension to "adapt",
                    AnalyticsManager.CustomDimension.USERTYPE.dimension to
                        if (sessionManager.fetchLoginState() is LoginState.LoggedIn) "Abonnent" else "Anonym"
                )
                // These are set after the event's own dimensions, so a base dimension overrides
                // any param that uses the same number. USERTYPE is "Abonnent" when logged in and
                // "Anonym" otherwise.
                baseDimensions.toMap().forEach { (k, v) -> newEvent.set("dimension$k", v) }
                tracker.track(newEvent)
            }
        }
    }

    override fun setConsent(enabled: Boolean) {
        // Passed negated: setOptOut receives true when consent is withdrawn.
        tracker.setOptOut(!enabled)
    }
}
