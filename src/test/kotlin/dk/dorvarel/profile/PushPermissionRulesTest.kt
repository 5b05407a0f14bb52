/*
 * Tests the rules of PushPermissionHandler directly, with Koin and the test API running but no UI.
 * ask launches requestPushPermission on a main-thread scope, then idles the main looper until a
 * decision arrives or the job ends. It returns both the decision and the job, so a test can also
 * check whether the request is still waiting. The tests cover how often the login prompt may come,
 * accepting through the updates flow, and the path on Android versions below 13, where the profile
 * toggle opens the system settings and login asks nothing.
 */
package dk.dorvarel.profile

import android.os.Build
import android.os.Looper
import android.provider.Settings
import app.audio.PushPermissionHandler
import app.audio.UserPreferences
import dk.dorvarel.HostRule
import dk.dorvarel.StopKoinRule
import dk.dorvarel.TestApi
import dk.dorvarel.model.PushPermissionOpenedFrom
import dk.dorvarel.model.PushPermissionOpenedFrom.OnLogin
import dk.dorvarel.model.PushPermissionOpenedFrom.Profile
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** PushPermissionHandler as Koin builds it for the Read screen (OnLogin) and the profile toggle (Profile). */
@RunWith(RobolectricTestRunner::class)
class PushPermissionRulesTest {
    /**
     * Order 0 makes the Koin rule the outer one, so it wraps HostRule's setup and teardown.
     */
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val host = HostRule()

    /**
     * Both lookups wait until first use in a test body, after the rules have run.
     */
    private val handler by lazy { GlobalContext.get().get<PushPermissionHandler>() }
    private val prefs by lazy { GlobalContext.get().get<UserPreferences>() }
    /**
     * MainScope dispatches to the main looper, which Robolectric only runs when idled, so every
     * launch needs idle to make progress.
     */
    private val scope = MainScope()

    /**
     * Cancels any request still waiting at the end of a test.
     */
    @After fun cancel() = scope.cancel()

    private fun idle(until: () -> Boolean = { false }) {
        // At most 50 rounds of a 20 ms sleep plus a looper idle, about 1 s in total. With the
        // default condition all 50 rounds run.
        repeat(50) { if (until()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Asks as the app does: the decision it reports (false: show the pre-prompt), null when it reports none. */
    private fun ask(from: PushPermissionOpenedFrom): Pair<Boolean?, Job> {
        // Stays null when the handler completes without calling back.
        var decision: Boolean? = null
        val job = scope.launch { handler.requestPushPermission(from) { decision = it } }
        idle { decision != null || job.isCompleted }
        return decision to job
    }

    @Test fun theLoginPromptComesAtMostOnceIn30DaysAndThreeTimes() {
        // A first login ask reports false, which means the pre-prompt is shown.
        assertEquals(false, ask(OnLogin).first)
        handler.recordPromptShown() // turned down
        assertEquals(true, ask(OnLogin).first)
        // Moving the last ask back 31 days takes it past the 30-day wait, so the prompt is due
        // again.
        prefs.pushNotificationLastAsked -= TimeUnit.DAYS.toMillis(31)
        assertEquals(false, ask(OnLogin).first)
        // A count of 3 reaches the limit, so no prompt comes even after 30 days.
        prefs.pushNotificationAskedCount = 3
        assertEquals(true, ask(OnLogin).first)
    }

    @Test fun acceptingThePromptAsksTheSystemAndEndsTheRequest() {
        val (decision, job) = ask(OnLogin)
        assertEquals(false, decision)
        // Emitting true on updates stands for accepting the pre-prompt. The waiting request then
        // finishes and marks the native dialog as seen.
        scope.launch { handler.updates.emit(true) }
        idle { job.isCompleted }
        assertTrue(job.isCompleted)
        assertEquals(true, prefs.seenNativePushNotificationDialog)
    }

    @Test fun belowAndroid13TheToggleOpensTheSettingsOnceAndLoginAsksNothing() {
        val sdk = Build.VERSION.SDK_INT
        // Sets the reported SDK to 32, which is below Android 13.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            // Drains the earlier starts, so only this test's activities are compared.
            startedActivities()
            assertEquals(null to true, ask(Profile).let { (decision, job) -> decision to job.isCompleted })
            assertEquals(listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS), startedActivities().map { it.action })
            assertEquals(null to true, ask(OnLogin).let { (decision, job) -> decision to job.isCompleted })
            assertEquals(emptyList<Any>(), startedActivities())
        } finally {
            // Restores the real SDK value, so later tests see it again.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    companion object {
        /**
         * The test API is started once for the whole class, before any rule runs.
         */
        @JvmStatic @BeforeClass fun startApi() {
            TestApi.start()
        }
    }
}
