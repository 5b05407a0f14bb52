package dk.dorvarel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import apistub.ApiServer
import androidx.work.impl.WorkManagerImpl
import app.ui.support.EventBusHolder
import app.ui.support.QueueRepository
import bottomnavigation.BottomNavigationScreen
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.ScreenModelStore
import dk.dorvarel.services.AudioServiceV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/**
 * The API replacement (stubs/server), started once per test JVM; the app's settings point at it. Call [start]
 * before the Application is created (in a @BeforeClass), so Koin builds its Retrofit clients against it.
 */
object TestApi {
    val server: ApiServer by lazy { ApiServer().start() }

    /** Each Robolectric sandbox has its own server; the settings (JVM-wide) point at the current one. */
    fun start(): ApiServer = server.apply {
        unavailable = false
        System.setProperty("dorvarel.api.url", baseUrl)
        System.setProperty("dorvarel.article.host", "127.0.0.1")
    }
}

/**
 * Waits until the app's stored-queue work has ended: the loads and saves QueueRepository runs on its own scope, such
 * as the load and save of the queue that QueueManager starts when Koin builds it at start-up.
 */
fun awaitQueueStore() = runBlocking {
    val work = ReflectionHelpers.getField<CoroutineScope>(GlobalContext.get().get<QueueRepository>(), "scope").coroutineContext.job
    while (work.children.any()) work.children.toList().forEach { it.join() }
}

/**
 * Robolectric creates a new Application, which starts Koin, for every test in one class loader: stop Koin after
 * each test. As the outermost rule it also runs when launching the activity fails.
 */
class StopKoinRule : ExternalResource() {
    override fun after() {
        stopKoin()
        WorkManagerImpl.setDelegate(null) // Koin's workManagerFactory initializes WorkManager once per Application
    }
}

/**
 * What Android gives the app on a device and Robolectric doesn't: a device id (Settings.Secure.ANDROID_ID), the
 * playback service bound on bindService (this creates AudioServiceV2 and hands its binder to the
 * MediaController), and a fresh process (Robolectric keeps the class loader, so the app-wide EventBusHolder is
 * reset). Order this rule before the one that launches the activity.
 */
class HostRule : ExternalResource() {
    lateinit var service: ServiceController<AudioServiceV2>

    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        EventBusHolder.resetEvent.value = false
        EventBusHolder.loadingState().value = false
        EventBusHolder.updates.resetReplayCache()
        ReflectionHelpers.setStaticField(BottomNavigationScreen::class.java, "selectedTab", null) // the start tab
        @OptIn(InternalVoyagerApi::class) // Voyager's screen models, kept by screen key, built on the last test's Koin
        ScreenModelStore.screenModels.apply { values.forEach { it.onDispose() } }.clear()
        TestApi.server.unavailable = false
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, AudioServiceV2::class.java.name)
        service = Robolectric.buildService(AudioServiceV2::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, AudioServiceV2::class.java), service.get().onBind(intent),
        )
    }

    override fun after() {
        service.destroy()
    }

    /** As after a new process: the service ends, then is created and bound again. */
    fun restart() = after().also { before() }
}

/**
 * A device's AudioTrack plays what is written to it at its sample rate; Robolectric's counts it as played once
 * written, so every item would end at once. This one plays by Robolectric's clock: advance the clock (e.g.
 * ShadowLooper.idleMainLooper(1, SECONDS)) and the player's position moves on with it. Like some devices, it gives
 * no timestamps (Robolectric's would claim frame 0 at time 0), so the player follows the playback head.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var played = 0L
    private var since = -1L

    private fun frames() = played + if (since < 0) 0 else (SystemClock.uptimeMillis() - since) * track.sampleRate / 1000

    @Implementation override fun play() = super.play().also { if (since < 0) since = SystemClock.uptimeMillis() }
    @Implementation protected fun native_pause() { played = getPlaybackHeadPosition().toLong(); since = -1 }
    @Implementation protected fun native_stop() = native_pause()
    @Implementation override fun flush() = super.flush().also { played = 0; if (since >= 0) since = SystemClock.uptimeMillis() }
    @Implementation protected fun native_get_timestamp(timestamp: LongArray) = AudioTrack.ERROR_INVALID_OPERATION
    @Implementation override fun getPlaybackHeadPosition() = minOf(super.getPlaybackHeadPosition().toLong(), frames()).toInt()
}

/** A test of the running app: MainActivity launched against the API replacement. */
@RunWith(RobolectricTestRunner::class)
// Media3's clock instrumented, so its nanoTime is Robolectric's clock too, as the track's head position is.
@Config(shadows = [ClockedAudioTrack::class], instrumentedPackages = ["androidx.media3.common.util.SystemClock"])
abstract class AppTest {
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val host = HostRule()
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    val api: ApiServer get() = TestApi.server

    inline fun <reified T : Any> inject(): T = GlobalContext.get().get()

    /** Lets the app settle: network answers arrive on other threads, so idle the main thread a few times. */
    fun settle(rounds: Int = 15) = repeat(rounds) {
        Thread.sleep(100)
        compose.waitForIdle()
    }

    /** Logs in through the login screen and, for an active account, accepts all cookies on the consent screen. */
    fun logIn(email: String = "anna@example.org", password: String = "hemmelig1", acceptConsent: Boolean = true) {
        settle(5)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNode(hasText("Log ind") and hasClickAction()).performClick()
        settle()
        if (acceptConsent) {
            compose.onNodeWithText("Accepter alle").performScrollTo().performClick()
            settle()
        }
    }

    companion object {
        @JvmStatic @BeforeClass fun startApi() {
            TestApi.start()
        }
    }
}
