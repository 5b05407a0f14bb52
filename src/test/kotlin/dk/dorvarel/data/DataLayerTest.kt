/*
 * Exercises login, token refresh, logout, HTTP error results, Matomo user ids and a Room round
 * trip, through the objects Koin builds in the started app, against TestApi's server. The server
 * starts once per class in startApi, and StopKoinRule and HostRule wrap each test. Requests are
 * compared as "METHOD path status" strings. Each test counts the log before the call under test
 * and then reads only what follows. Work the app posts to Dispatchers.Main runs only while await
 * idles the main looper.
 */
package dk.dorvarel.data

import analytics.AnalyticsManager
import analytics.MatomoTracking
import analytics.Tracker
import android.os.Looper
import app.audio.SessionController
import app.audio.SessionController.HandleResult
import app.audio.UserPreferences
import app.sync.GetArticleUseCase
import app.sync.LoginUseCase
import app.sync.UseCase.Result
import app.ui.support.EventBusHolder
import dk.dorvarel.HostRule
import dk.dorvarel.StopKoinRule
import dk.dorvarel.TestApi
import dk.dorvarel.awaitQueueStore
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.QueueItemEntity
import dk.dorvarel.model.response.ArticleTrackingParameter
import dk.dorvarel.model.response.TrackingValue
import kotlinx.coroutines.runBlocking
import net.brimeza.AuthApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The data layer the jobs rest on, through the app's own classes as Koin wires them, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * The lower order is the outer rule, so HostRule's setup runs inside StopKoinRule and its
     * teardown runs first.
     */
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val host = HostRule()

    private val api get() = TestApi.server
    /**
     * Each call looks the object up again in the global context.
     */
    private inline fun <reified T : Any> inject(): T = GlobalContext.get().get()
    private val prefs get() = inject<UserPreferences>()

    private fun logIn(email: String, password: String) =
        runBlocking { inject<LoginUseCase>().execute(LoginUseCase.LoginParam(email, password)) }

    /** Runs the main looper (the app's scopes run on Dispatchers.Main) until [condition] holds. */
    private fun await(what: String, condition: () -> Boolean) {
        // At most 50 tries with about 5 s of sleep: the condition is checked first, then queued
        // main-thread work runs, then the sleep gives other threads' answers time to arrive.
        repeat(50) { if (condition()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        fail("timed out: $what")
    }

    @Test fun expiredAccessTokenIsRefreshedAndARefusedRefreshLogsOut() = runBlocking {
        assertEquals(Result.Success(HandleResult.LoggedIn), logIn("anna@example.org", "hemmelig1"))
        val oldToken = prefs.accessToken
        // After this the server refuses the current access token, so the next profile call gets a
        // 401 and triggers a refresh.
        api.expireAccessTokens()
        val seen = api.requests().size
        assertEquals("anna@example.org", inject<AuthApi>().getProfile().mail)
        assertEquals(
            listOf("GET /api/user/profile 401", "POST /api/user/refresh-token 200", "GET /api/user/profile 200"),
            api.requests().drop(seen),
        )
        assertNotEquals(oldToken, prefs.accessToken)

        // A refresh token the server refuses, so the next 401 cannot be recovered and ends in a
        // logout.
        prefs.refreshToken = "revoked"
        api.expireAccessTokens()
        // The cast throws if the call succeeds or fails with anything other than an HttpException,
        // which fails the test.
        assertEquals(401, (runCatching { inject<AuthApi>().getProfile() }.exceptionOrNull() as HttpException).code())
        // The logout runs on the main dispatcher, so the reset event is awaited rather than read
        // at once.
        await("logged out") { EventBusHolder.resetEvent.value }
        assertEquals("" to "", prefs.accessToken to prefs.refreshToken)
        assertNull(inject<AppDatabase>().profileDao().getProfile())
    }

    @Test fun loginWithoutSubscriptionLogsOutAndAnHttpErrorIsAFailure() = runBlocking {
        // A login without a subscription still counts as a Success, yet it leaves no tokens and no
        // stored profile behind.
        assertEquals(Result.Success(HandleResult.NoSubscription), logIn("bo@example.org", "hemmelig2"))
        assertEquals("" to "", prefs.accessToken to prefs.refreshToken)
        assertNull(inject<AppDatabase>().profileDao().getProfile())

        logIn("anna@example.org", "hemmelig1")
        // The use case turns the 404 into a Result.Failure instead of throwing it.
        val missing = inject<GetArticleUseCase>().execute(GetArticleUseCase.GetArticleParam("https://nowhere/x"))
        assertEquals(404, ((missing as Result.Failure).error as HttpException).code())
        assertFalse("loading flag reset", EventBusHolder.loadingState().value)
        // An address that holds "refresh" is asked for with the access token, as any other.
        val seen = api.requests().size
        runCatching { inject<AuthApi>().getArticle("https://nowhere/refresh") }
        // Only the status of each new request is kept: a single 404 means no refresh-token request
        // was made on the way.
        assertEquals(listOf("404"), api.requests().drop(seen).map { it.substringAfterLast(' ') })
    }

    @Test fun matomoEventsNameTheUserOnlyWhileLoggedIn() {
        // Opt-out is cleared so the tracker records the events that follow.
        val matomo = inject<org.matomo.sdk.Tracker>().apply { setOptOut(false) }
        // single() fails unless exactly one MatomoTracking is registered among the Tracker
        // definitions.
        val tracking = GlobalContext.get().getAll<Tracker>().filterIsInstance<MatomoTracking>().single()
        val click = AnalyticsManager.EventType(MatomoTracking::class, "click",
            params = AnalyticsManager.TrackingParams.MatomoParams("/articles/a1", "a1", "article", emptyMap()))
        logIn("anna@example.org", "hemmelig1")
        tracking.trackEvent(click)
        await("tracked while logged in") { matomo.tracked.size == 1 }
        inject<SessionController>().logOut() // the profile's log out
        await("logged out") { EventBusHolder.resetEvent.value }
        tracking.trackEvent(click)
        await("tracked after logging out") { matomo.tracked.size == 2 }
        // The first event carries the user's mail as its uid, and the one sent after logout
        // carries none.
        assertEquals(listOf("anna@example.org", null), matomo.tracked.map { it.get("uid") })
    }

    @Test fun queueRoundTripThroughRoomKeepsTrackingParameters() = runBlocking {
        val database = inject<AppDatabase>()
        val tracking = listOf(
            ArticleTrackingParameter("article_id", TrackingValue.StringValue("a1"), 1, "a1"),
            ArticleTrackingParameter("reading_time", TrackingValue.DoubleValue(2.5), null, "2.5"),
            ArticleTrackingParameter("tags", TrackingValue.DictionaryValue(mapOf("x" to TrackingValue.ArrayValue(
                listOf(TrackingValue.IntValue(3), TrackingValue.BoolValue(true))))), null, ""),
        )
        val item = QueueItemEntity("a1", "img", "INDLAND", "Titel", "", "4 min", "1. jan", null, "https://x/a1",
            null, "u-1", "article", false, 240, tracking)
        awaitQueueStore() // the start-up save of the stored queue would replace these rows
        // The second row has null tracking parameters, so the round trip checks that null comes
        // back as null and not as an empty list.
        database.queueItemDao().insertAll(item, item.copy(id = "a2", trackingParameters = null))
        // The rows are sorted by id because the DAO's order is not part of the check; the equality
        // covers every field, nested tracking values included.
        assertEquals(listOf(item, item.copy(id = "a2", trackingParameters = null)),
            database.queueItemDao().getAll().sortedBy { it.id })
    }

    companion object {
        @JvmStatic @BeforeClass fun startApi() {
            TestApi.start()
        }
    }
}
