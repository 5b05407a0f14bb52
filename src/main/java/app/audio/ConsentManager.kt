package app.audio

import W9.U0_2
import W9.b0_2
import analytics.AnalyticsManager
import app.ui.support.MainDispatcher
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.a_2
import dk.dorvarel.database.AppDatabase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConsentManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val prefsManager: UserPreferences,
    private val crashlytics: a_2,
    private val trackingManager: AnalyticsManager,
    private val appDatabase: AppDatabase
): Qa.a_2 {

    private val scope = CoroutineScope(b0_2.b() + U0_2.b(null) + MainDispatcher.get())

    /**
     * The setters must run before applyTracking, because it reads the flags back from prefs rather
     * than from these arguments.
     */
    private fun applyConsent(functional: Boolean, statistical: Boolean) {
        prefsManager.setStatisticalCookiesEnabled(statistical)
        prefsManager.setFunctionalCookiesEnabled(functional)
        // Every path records consent as given with the current time and version 1, even when both
        // flags are false.
        prefsManager.setConsentGiven(true)
        prefsManager.setConsentAcceptedDateInMillis(Calendar.getInstance().timeInMillis)
        prefsManager.setConsentVersion(1)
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

    fun getConsentString(): String {
        // The necessary flag is always true and marketing is always the literal text undefined.
        return "{necessary: true, " +
                "functional: ${prefsManager.isFunctionalCookiesEnabled2()}, " +
                "statistic: ${prefsManager.isStatisticalCookiesEnabled2()}, " +
                "marketing: undefined}"
    }

    fun applyTracking() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(prefsManager.isStatisticalCookiesEnabled2())
        syncProfileId(prefsManager.isFunctionalCookiesEnabled2())
        trackingManager.setTrackingEnabled(prefsManager.isStatisticalCookiesEnabled2())
    }

    // Crashlytics gets the profile id only with functional consent, otherwise an empty id
    private fun syncProfileId(functionalEnabled: Boolean) {
        scope.launch {
            // When no profile is stored, nothing is sent, not even the empty id.
            val profileId = appDatabase.profileDao().getProfile()?.id ?: return@launch
            if (functionalEnabled) {
                crashlytics.e(profileId)
            } else {
                crashlytics.e("")
            }
        }
    }
}
