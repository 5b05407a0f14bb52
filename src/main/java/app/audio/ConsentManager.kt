/*
 * Stores the user's cookie consent in UserPreferences and pushes it to analytics and crash
 * reporting. acceptAll, rejectAll and setConsent all go through applyConsent, which writes both
 * flags, marks consent as given with a timestamp and version, then calls applyTracking.
 * applyTracking can also be called on its own to reapply stored choices. Statistical consent
 * switches Firebase Analytics collection and the AnalyticsManager, and functional consent decides
 * the Crashlytics user id.
 */
package app.audio

import analytics.AnalyticsManager
import app.ui.support.MainDispatcher
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.dorvarel.database.AppDatabase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ConsentManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val prefsManager: UserPreferences,
    private val crashlytics: FirebaseCrashlytics,
    private val trackingManager: AnalyticsManager,
    private val appDatabase: AppDatabase
): KoinComponent {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + MainDispatcher.get())

    private fun applyConsent(functional: Boolean, statistical: Boolean) {
        prefsManager.isStatisticalCookiesEnabled = statistical
        prefsManager.isFunctionalCookiesEnabled = functional
        prefsManager.isConsentGiven = true
        prefsManager.consentAcceptedDateInMillis = Calendar.getInstance().timeInMillis
        prefsManager.consentVersion = 1
        // This call comes last because applyTracking reads the flags back from prefsManager rather
        // than taking the arguments.
        applyTracking()
    }

    fun acceptAll() {
        applyConsent(true, true)
    }

    fun setConsent(functional: Boolean, statistical: Boolean) {
        applyConsent(functional, statistical)
    }

    fun rejectAll() {
        applyConsent(false, false)
    }

    /**
     * Example: functional on and statistical off give {necessary: true, functional: true,
     * statistic: false, marketing: undefined}.
     */
    fun getConsentString(): String {
        return "{necessary: true, " +
                "functional: ${prefsManager.isFunctionalCookiesEnabled}, " +
                "statistic: ${prefsManager.isStatisticalCookiesEnabled}, " +
                "marketing: undefined}"
    }

    fun applyTracking() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(prefsManager.isStatisticalCookiesEnabled)
        syncProfileId(prefsManager.isFunctionalCookiesEnabled)
        trackingManager.setTrackingEnabled(prefsManager.isStatisticalCookiesEnabled)
    }

    // Crashlytics gets the profile id only with functional consent, otherwise an empty id
    private fun syncProfileId(functionalEnabled: Boolean) {
        scope.launch {
            // When no profile is stored, the Crashlytics user id is left as it was.
            val profileId = appDatabase.profileDao().getProfile()?.id ?: return@launch
            if (functionalEnabled) {
                crashlytics.setUserId(profileId)
            } else {
                crashlytics.setUserId("")
            }
        }
    }
}
