/*
 * Checks session handling through the running app. The first test expires the access token and
 * compares the API requests logged after a mark, to check that a 401 leads to a refresh and a
 * retried 200. It then checks that a refused refresh ends on the login screen. The second test
 * moves the activity through lifecycle states while shifting the stored session timestamp, to
 * check that the session ID rotates after 20 s in the background. The third test raises the
 * minimum version, recreates the activity, and looks for the store link.
 */
package dk.dorvarel.profile

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.audio.UserPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.dorvarel.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers

class SessionTest : AppTest() {
    private val forgotPassword = "Glemt adgangskode? Log ind med en kode"

    @Test fun anExpiredAccessTokenIsRefreshedUnnoticedAndARefusedRefreshLogsOut() {
        logIn()
        api.expireAccessTokens()
        // Marks where this test's requests begin in the API log.
        val seen = api.requests().size
        compose.onNodeWithText("Læs").performClick()
        settle()
        val calls = api.requests().drop(seen)
        assertTrue("GET /api/page/articles 401" in calls && "POST /api/user/refresh-token 200" in calls)
        // The last articles request must be the 200 retry that follows the refresh.
        assertEquals("GET /api/page/articles 200", calls.last { "page/articles" in it })
        compose.onNodeWithText("Morgenbriefing: det skal du vide i dag").assertExists()

        // A refresh token that the API refuses ends the session on the next expired request.
        inject<UserPreferences>().refreshToken = "revoked"
        api.expireAccessTokens()
        compose.onNodeWithText("Lyt").performClick()
        settle()
        compose.onNodeWithText(forgotPassword).assertExists()
    }

    @Test fun theSessionIdRotatesAfter20SecondsInTheBackground() {
        val prefs = inject<UserPreferences>()
        val scenario = compose.activityRule.scenario
        val id = prefs.sessionId
        // A background stop without any time passing keeps the same ID.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertEquals(id, prefs.sessionId)
        scenario.moveToState(Lifecycle.State.CREATED)
        // Moves the timestamp 21 s back, past the 20 s limit, which is what makes the next resume
        // rotate the ID.
        prefs.sessionTimestamp -= 21_000 // 21 s in the background
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertNotEquals(id, prefs.sessionId)
    }

    @Test fun aMinimumVersionAboveTheAppsSendsTheUserToTheStore() {
        // Remote config serves a fetch younger than 10 minutes from its cache: make the last one old.
        fun oldFetch() = ReflectionHelpers.setField(FirebaseRemoteConfig.getInstance(), "lastFetchMillis", 0L)
        // "999" is above the app's version, so the check asks for an update.
        api.minimumVersionAndroid = "999"
        try {
            oldFetch()
            // Drains earlier starts, so the single() below finds only the store intent.
            startedActivities()
            compose.activityRule.scenario.recreate()
            settle()
            val store = startedActivities().single { it.action == Intent.ACTION_VIEW }
            assertEquals("market://details?id=${app.packageName}", store.dataString)
        } finally {
            // Puts the minimum back and ages the fetch again, so no later test sees the forced
            // update.
            api.minimumVersionAndroid = "0"
            oldFetch()
        }
    }
}
