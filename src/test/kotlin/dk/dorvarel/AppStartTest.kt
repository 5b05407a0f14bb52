package dk.dorvarel

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val playback = HostRule()

    @Test fun appStartsAndMainActivityResumes() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ApplicationController)
        ActivityScenario.launch(MainActivity::class.java).use {
            assertEquals(Lifecycle.State.RESUMED, it.state)
        }
    }
}
