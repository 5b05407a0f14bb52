/*
 * Forwards analytics events, push tokens and customer identity to the Exponea SDK behind a local
 * consent flag. setConsent sets the flag, and trackEvent checks it first, so events are dropped
 * until consent is given. identifyUser reads the login state in a background coroutine. It then
 * either attaches the user's email to the customer or anonymizes the customer.
 */
package analytics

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
import timber.log.Timber

class BloomreachTracker(
    val sessionManager: SessionController,
) : Tracker {

    /**
     * Starts false, so no event is sent until setConsent(true) has been called.
     */
    private var enabled: Boolean = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later identifyUser
     * calls.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + MainDispatcher.get())

    override fun trackEvent(event: AnalyticsManager.EventType) {
        if (!enabled) {
            return
        }
        if (Timber.treeCount > 0) {
            Timber.d("Sending Bloomreach event: ${event.action}")
        }

        val map = (event.params as? AnalyticsManager.TrackingParams.BloomreachParams)?.params ?: emptyMap()
        // Copied into a HashMap for PropertiesList; any payload other than BloomreachParams sends an
        // empty property list.
        val actualMap = HashMap<String, Any>(map)
        Exponea.trackEvent(PropertiesList(actualMap), null, event.action)
    }

    /**
     * This is not gated by enabled, so the token is passed on whatever the consent state.
     */
    override fun setPushToken(token: String) {
        Exponea.trackPushToken(token)
    }

    override fun setConsent(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun identifyUser() {
        // The login state is read once per call. A logged-in user is identified by email under the
        // email_id key with an empty property list, and a logged-out state resets the SDK's
        // customer through anonymize.
        scope.launch {
            when (val loginState = sessionManager.fetchLoginState()) {
                is LoginState.LoggedIn ->
                    Exponea.identifyCustomer(
                        CustomerIds().withId("email_id", loginState.user.mail),
                        PropertiesList(HashMap())
                    )

                is LoginState.LoggedOut -> Exponea.anonymize()
            }
        }
    }

}
