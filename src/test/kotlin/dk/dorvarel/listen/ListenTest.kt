package dk.dorvarel.listen

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import app.audio.AudioPlaybackController
import dk.dorvarel.AppTest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as a new user tries it after logging in: the tabs, the Listen feed, the podcasts and the item menu. */
@Config(qualifiers = "w400dp-h1000dp") // three feed rows above the mini player
class ListenTest : AppTest() {
    private val player get() = inject<AudioPlaybackController>().state.value
    private val first = "Morgenbriefing: det skal du vide i dag"

    /** Settles until [condition] holds: network and database answers come on other threads. */
    private fun await(condition: () -> Boolean) {
        repeat(50) { if (condition()) return else settle(1) }
        assertTrue("player: ${player.item?.itemId} playing=${player.isPlaying}", condition())
    }

    private fun shows(text: String) {
        await { runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.isSuccess }
    }

    /** Taps the control named [text] (not the tab of that name) and lets the app settle. */
    private fun tap(text: String) {
        compose.onNode(hasText(text) and !SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        settle()
    }

    /** The feed rows' buttons, two a row: play/pause, then the menu. */
    private fun rowButton(index: Int) = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasParent(hasScrollAction()),
        useUnmergedTree = true,
    )[index]

    private fun openMenu(row: Int) {
        rowButton(2 * row + 1).performClick()
        shows("Afspil som næste")
    }

    private fun assertMenuHidden() = compose.onNodeWithText("Afspil som næste").assertDoesNotExist()

    private fun pullToRefresh() {
        compose.onNode(hasScrollToIndexAction() and hasAnyChild(hasText("Seneste lydartikler"))).performTouchInput { swipeDown() }
        settle()
    }

    /** Taps the banner's first podcast: its episodes, newest first. */
    private fun openFirstPodcast() {
        compose.onNode(hasScrollAction() and hasParent(hasScrollAction()), useUnmergedTree = true).onChildAt(0).performClick()
        shows("Dagens Lyd")
        shows("Dagens Lyd: episode 26")
    }

    /** Plays the first row and pauses it, so the player holds the feed as its queue and stands still. */
    private fun playFirstAndPause() {
        rowButton(0).performClick()
        await { player.item?.itemId == "a1" && player.isPlaying }
        // The row turns into a pause button once the feed has caught up (a database read); a tap before resumes.
        await { rowButton(0).performClick(); settle(2); !player.isPlaying }
    }

    /** The requests the API replacement answered while [block] ran. */
    private fun apiLog(block: () -> Unit): String {
        val seen = api.requests().size
        block()
        return api.requests().drop(seen).joinToString("\n")
    }

    @Test fun tabsSwitch() {
        logIn()
        compose.onNodeWithText("Læs").performClick()
        shows("Byrådet vedtager budget for næste år")
        compose.onNodeWithText("Seneste lydartikler").assertDoesNotExist()
        compose.onNodeWithText("Lyt").performClick()
        shows("Seneste lydartikler")
    }

    @Test fun feedShowsTheItemsWithDatesAndLabelsAndRefreshes() {
        logIn()
        shows(LocalDate.now().format(DateTimeFormatter.ofPattern("d. MMMM yyyy", Locale("da"))).uppercase())
        shows(first)
        shows("NYHEDER · 1 MAR. 2024")
        shows("TRAFIK · 29 FEB. 2024")
        fun feeds() = api.requests().count { it == "GET /api/tab/audio 200" }
        val before = feeds()
        pullToRefresh()
        await { feeds() == before + 1 }
        shows(first)
    }

    @Test fun feedShowsTheErrorViewWhileTheApiIsDownAndReloadsWhenItIsBack() {
        logIn()
        api.unavailable = true
        pullToRefresh()
        shows("Noget gik galt")
        compose.onNodeWithText(first).assertDoesNotExist()
        api.unavailable = false
        tap("Prøv igen")
        shows(first)
    }

    @Test fun playAndPauseAnItem() {
        logIn()
        playFirstAndPause()
        assertEquals("a1", player.item?.itemId)
    }

    @Test fun bannerOpensAPodcastWhoseEpisodesLoadPageByPageAFailedPageAgain() {
        logIn()
        val episodes = hasScrollToIndexAction()
        val log = apiLog {
            openFirstPodcast()
            api.unavailable = true
            compose.onNode(episodes).performScrollToIndex(20) // the 20th episode: the next page fails
            settle()
            api.unavailable = false
            compose.onNode(episodes).performScrollToIndex(0)
            compose.onNode(episodes).performScrollToIndex(20) // shown again: the page is asked for again
            await { runCatching { compose.onNode(episodes).performScrollToNode(hasText("Dagens Lyd: episode 1")) }.isSuccess }
        }
        assertTrue(log, log.contains("GET /api/podcast/p1/episodes?limit=20&offset=20&sort_order=DESC 503"))
        assertTrue(log, log.contains("GET /api/podcast/p1/episodes?limit=20&offset=20&sort_order=DESC 200"))
    }

    @Test fun anEpisodePlaysAndItsMenuQueuesIt() {
        logIn()
        openFirstPodcast()
        rowButton(0).performClick()
        await { player.item?.itemId == "p1e26" && player.isPlaying }
        openMenu(1)
        tap("Tilføj til kø")
        assertEquals(listOf("p1e25"), player.queue.map { it.itemId })
    }

    @Test fun podcastListLoadsTheNextPageWhenScrolledToTheEnd() {
        logIn()
        val log = apiLog {
            tap("Se alle")
            shows("Dagens Lyd")
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(7)
            shows("Arkivet")
            settle()
        }
        assertTrue(log, log.contains("GET /api/podcasts?limit=20&offset=0 200"))
        assertTrue(log, log.contains("GET /api/podcasts?limit=20&offset=8 200"))
    }

    @Test fun menuSharesTheApisLinkThroughAndroidsShareSheet() {
        logIn()
        openMenu(0)
        api.unavailable = true
        tap("Del") // no link: nothing to share, the menu stays
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        api.unavailable = false
        tap("Del")
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(api.baseUrl.removeSuffix("api/") + "articles/morgenbriefing.html", send.getStringExtra(Intent.EXTRA_TEXT))
        assertMenuHidden()
    }

    @Test fun menuListenPlaysTheItem() {
        logIn()
        openMenu(1)
        tap("Lyt")
        await { player.item?.itemId == "a2" && player.isPlaying }
        assertMenuHidden()
    }

    @Test fun menuAddsToTheQueueAndAsNext() {
        logIn()
        playFirstAndPause()
        openMenu(1)
        tap("Tilføj til kø") // the first added item replaces the rest of the feed in the queue (QueueManager)
        assertEquals(listOf("a2"), player.queue.map { it.itemId })
        openMenu(2)
        tap("Afspil som næste")
        assertEquals(listOf("a4", "a2"), player.queue.map { it.itemId })
        assertMenuHidden()
    }

    @Test fun menuOpenQueueShowsThePlayerInQueueMode() {
        logIn()
        openMenu(0)
        tap("Gå til kø")
        shows("Din kø er tom")
        assertMenuHidden()
    }

    @Test fun menuCloseHidesIt() {
        logIn()
        openMenu(0)
        tap("Luk")
        assertMenuHidden()
        shows(first)
    }
}
