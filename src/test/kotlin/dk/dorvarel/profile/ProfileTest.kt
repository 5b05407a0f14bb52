/*
 * Checks the profile screen and the push prompt through the running app. The first test reads the
 * account details, opens the cookie screen, shares the app, and logs out. It then confirms that
 * the logout holds when a fresh activity starts. The second test accepts the push pre-prompt,
 * answers the system permission request by hand, and checks that the profile toggle shows
 * notifications as on.
 */
package dk.dorvarel.profile

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import dk.dorvarel.AppTest
import dk.dorvarel.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ProfileTest : AppTest() {

    @Test fun profileShowsTheAccountSharesAndLogsOutForGood() {
        logIn()
        openProfile()
        listOf("Hej Anna", "Anna Jensen", "anna@example.org", "Digital Plus", "sub-1001").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        compose.onNodeWithText("Cookie-indstillinger").performScrollTo().performClick()
        settle()
        compose.onNodeWithText("Dine cookie-valg").assertExists()
        // Goes back from the cookie screen to the profile.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        settle()
        // Drains the activities started so far, so that the single() below sees only the share.
        startedActivities()
        compose.onNodeWithText("Del appen").performScrollTo().performClick()
        settle()
        // The share goes out as a chooser, so the text is on the intent it wraps in EXTRA_INTENT.
        val share = startedActivities().single().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://link.app.example/iDzQ", share.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithText("Log ud").performScrollTo().performClick()
        settle()
        compose.onNodeWithText("Glemt adgangskode? Log ind med en kode").assertExists()
        // A later start: the old activity is gone, a new one starts on the login screen.
        compose.activityRule.scenario.close()
        // The new activity shows the login screen, so the logout was stored and not only held in
        // the old activity's state.
        ActivityScenario.launch(MainActivity::class.java).use {
            settle()
            compose.onNodeWithText("Glemt adgangskode? Log ind med en kode").assertExists()
        }
    }

    @Test fun pushPromptAfterLoginLetsTheSystemAskAndTheToggleFollows() {
        logIn()
        compose.onNodeWithText("Læs").performClick()
        settle(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the prompt comes a second later
        settle()
        // Accepting the pre-prompt makes the activity request the system permission, which
        // Robolectric records instead of showing a dialog.
        compose.onNodeWithText("Ja tak").performClick()
        settle()
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        // Grants the permission first and then delivers the result, as the system would after the
        // user allows it.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        }
        settle()
        openProfile()
        // The profile's only toggle reflects the granted permission.
        compose.onNode(isToggleable()).assertIsOn()
    }
}
