/*
 * Resolves every bean definition in the started app's Koin registry and gathers each failure as
 * text, so that one assertion lists every definition that can't be built. Each resolution gets the
 * same six parameters: what the screens pass to the factories that take parameters. Definitions
 * that take none simply don't read them. A last check confirms that a known class from each of
 * five modules is registered.
 */
package dk.dorvarel.data

import alvovio.QueueSelection
import analytics.AnalyticsManager
import app.login.LoginViewModel
import app.sync.LoginUseCase
import dk.dorvarel.database.AppDatabase
import net.brimeza.AuthApi
import dk.dorvarel.HostRule
import dk.dorvarel.StopKoinRule
import dk.dorvarel.TestApi
import dk.dorvarel.model.ConsentOpenedFrom
import dk.dorvarel.model.response.Article
import dk.dorvarel.model.response.ArticleLayout
import dk.dorvarel.model.response.PodcastItemResponse
import dk.dorvarel.model.response.PodcastState
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import sharedcomponents.AudioItemData

/** The started Application holds AppModules' definitions and each of them can be created. */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val host = HostRule()

    @OptIn(KoinInternalApi::class)
    @Test fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        // What the screens pass to the factories that take parameters (koinScreenModel { parametersOf(...) }).
        val article = Article("a1", "Overskrift", "", "", "https://x/a1", 3, Date(), "Indland", null,
            ArticleLayout.WITH_IMAGE_LARGE, listOf("Ann"), emptyList(), null)
        val item = AudioItemData(itemId = "a1", title = "Overskrift")
        // One value of each type the screens pass, all given to every definition at once.
        val params = listOf(article, item, listOf(item), ConsentOpenedFrom.Profile,
            QueueSelection.QueueSelectionNone, PodcastItemResponse("p1", "Pod", "", "", "", PodcastState.ACTIVE))
        // One definition can be registered under several keys, so distinct() tries it only once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { def ->
            runCatching { koin.get<Any>(def.primaryType, def.qualifier) { parametersOf(*params.toTypedArray()) } }
                .exceptionOrNull()?.let { "${def.primaryType.qualifiedName} ${def.qualifier ?: ""}: $it" }
        }
        // Comparing against an empty string makes a failure message that shows every definition
        // that failed, one per line.
        assertEquals("definitions that can't be created", "", failures.joinToString("\n"))
        // One class of each of the five modules that hold definitions (the other two are empty).
        val types = definitions.map { it.primaryType }
        listOf(LoginUseCase::class, AuthApi::class, AppDatabase::class, LoginViewModel::class, AnalyticsManager::class)
            .forEach { assertTrue("$it registered", it in types) }
    }

    companion object {
        @JvmStatic @BeforeClass fun startApi() {
            TestApi.start()
        }
    }
}
