package dk.dorvarel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import apistub.ApiServer
import dk.dorvarel.services.AudioServiceV2
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The API replacement (stubs/server), started once per test JVM; the app's settings point at it. Call [start]
 * before the Application is created (in a @BeforeClass), so Koin builds its Retrofit clients against it.
 */
object TestApi {
    val server: ApiServer by lazy {
        ApiServer().start().also {
            System.setProperty("dorvarel.api.url", it.baseUrl)
            System.setProperty("dorvarel.article.host", "127.0.0.1")
        }
    }

    fun start(): ApiServer = server.apply { unavailable = false }
}

/**
 * Robolectric creates a new Application, which starts Koin, for every test in one class loader: stop Koin after
 * each test. As the outermost rule it also runs when launching the activity fails.
 */
class StopKoinRule : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}

/**
 * Binds the playback service the way Android would: Robolectric doesn't start services on bindService, so this creates
 * AudioServiceV2 and hands its binder to the MediaController's bindService. Order this rule before the one
 * that launches the activity.
 */
class ServiceBindingRule : ExternalResource() {
    lateinit var service: ServiceController<AudioServiceV2>

    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, AudioServiceV2::class.java.name)
        service = Robolectric.buildService(AudioServiceV2::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, AudioServiceV2::class.java), service.get().onBind(intent),
        )
    }

    override fun after() {
        service.destroy()
    }
}
