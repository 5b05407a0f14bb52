package dk.dorvarel.profile

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import dk.dorvarel.AppTest
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

/** The activities the app started since the last call (share sheet, store, settings). */
fun startedActivities(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

/** The profile button of the top bar (the first button of the Listen and Read screens). */
fun AppTest.openProfile() {
    compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0].performClick()
    settle()
}

/** An intent that reaches the running MainActivity (singleTop), as a notification tap or a link does. */
fun AppTest.deliver(intent: Intent) {
    compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, intent) }
    settle()
}
