/*
 * Robolectric tests that the app starts into a resumed MainActivity and that stored statistics
 * consent sets Tealium and Matomo at start-up. The second test acts out a later start by stopping
 * Koin and calling the Application's onCreate again.
 */
package dk.dorvarel

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.audio.UserPreferences
import com.tealium.core.Tealium
import com.tealium.core.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * As the outer rule, Koin is stopped after each test even when a later rule fails.
     */
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val playback = HostRule()

    @Test fun appStartsAndMainActivityResumes() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ApplicationController)
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(Lifecycle.State.RESUMED, it.state)
        }
    }

    @Test fun theStoredConsentSwitchesTheTrackersAtStart() {
        // These local functions fetch from the current Koin on each call, so after the restart
        // they read the newly built trackers.
        fun tealium() = GlobalContext.get().get<Tealium>().consentManager.userConsentStatus
        fun matomoOptedOut() = GlobalContext.get().get<org.matomo.sdk.Tracker>().isOptOut
        assertEquals(ConsentStatus.NOT_CONSENTED, tealium()) // none stored: no statistics
        assertTrue(matomoOptedOut())
        GlobalContext.get().get<UserPreferences>().isStatisticalCookiesEnabled = true
        // Stopping Koin and clearing the WorkManager delegate let onCreate start Koin and set up
        // WorkManager again.
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        ApplicationProvider.getApplicationContext<ApplicationController>().onCreate() // the next start
        assertEquals(ConsentStatus.CONSENTED, tealium())
        assertFalse(matomoOptedOut())
    }
}
