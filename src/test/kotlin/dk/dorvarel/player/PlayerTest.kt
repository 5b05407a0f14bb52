/*
 * Drives the app's player end to end through the Compose UI on Robolectric. Each test logs in,
 * starts items from the feed, lets virtual time pass with run, and then checks three things: the
 * service's ExoPlayer (exo), the app-side player state and the queue. The tests cover playback
 * that survives a new activity, seeking and skipping in the full player, editing the queue, the
 * progress loop ending with the activity, progress and queue kept across a restart, and the sound
 * sheet of a push message. Two tests read the heartbeats that the HeartbeatRecorder shadow
 * collects.
 */
package dk.dorvarel.player

import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.AudioItemEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

class PlayerTest : PlayerAppTest() {

    /**
     * Robolectric applies shadows only to instrumented classes, so the analytics package has to be
     * listed for HeartbeatRecorder to take effect.
     */
    @Test
    @Config(shadows = [HeartbeatRecorder::class], instrumentedPackages = ["analytics.AnalyticsManager"])
    fun feedItemPlaysInTheServiceAndTheMiniPlayerPausesAndResumesIt() {
        logIn()
        tap(feedButtons(A1)[0])
        run(2000)
        assertEquals(A1, nowPlaying())
        compose.onNode(hasClickAction() and hasText(A1)).assertExists() // the mini player
        val position = exo.currentPosition
        run(1000)
        // One second of virtual playback must move the position by at least 900 ms, which leaves
        // 100 ms of slack.
        assertTrue(exo.currentPosition >= position + 900)
        tap(miniPlayerButtons(A1)[0])
        val paused = exo.currentPosition
        run(1000)
        // While paused, a further second of virtual time must leave the position exactly where it
        // was.
        assertEquals(paused, exo.currentPosition)
        // A new activity (as after a rotation) releases the controller and connects a new one.
        compose.activityRule.scenario.recreate()
        // Gives the new activity time to connect its controller before the mini player is used
        // again.
        settle(5)
        tap(miniPlayerButtons(A1)[0])
        // Thirteen seconds runs past the end of a1, whose stored duration is 12 s (see the
        // progress test), so playback moves on to a2 by itself.
        run(13000)
        assertEquals(A2, nowPlaying())
        assertTrue(exo.isPlaying)
        compose.onNode(hasClickAction() and hasText(A2)).assertExists()
        // The heartbeats, the one of the change to a2 too, count a1's listening time.
        assertEquals(setOf("a1"), HeartbeatRecorder.heartbeats.map { it.articleContent.contentId }.toSet())
    }

    @Test
    @Config(shadows = [HeartbeatRecorder::class], instrumentedPackages = ["analytics.AnalyticsManager"])
    fun fullPlayerSeeksSkipsAndStepsThroughTheQueue() {
        logIn()
        tap(feedButtons(A1)[0])
        run(5000)
        // The parent of the last a1 text node is the mini player row, and tapping it opens the
        // full player.
        tap(nodes(hasText(A1)).last().parent!!)
        compose.onNodeWithText("Afspiller").assertExists()
        tap(controls()[1]) // −15 s
        assertEquals(A1, nowPlaying())
        // At 5 s in, a 15 s step back clamps to 0, so the position stays under 1.5 s.
        assertTrue(exo.currentPosition < 1500)
        tap(controls()[2]) // pause
        assertFalse(exo.isPlaying)
        // A pause keeps the item in the app-side state.
        assertEquals(A1, player.state.value.item?.title)
        tap(controls()[2])
        assertTrue(exo.isPlaying)
        tap(controls()[4]) // next track
        assertEquals(A2, nowPlaying())
        run(5000)
        tap(controls()[0]) // previous track, 5 s in: a2 starts over
        assertEquals(A2, nowPlaying())
        run(1000)
        tap(controls()[2]) // pause: its heartbeat counts from the start of a2
        tap(controls()[2])
        // None of the heartbeats sent around the restart of a2 may count a negative interval.
        assertTrue(HeartbeatRecorder.heartbeats.all { it.secondsSinceLast >= 0 })
        tap(controls()[0]) // previous track
        assertEquals(A1, nowPlaying())
        // From a1, four next steps pass a2, a4 and a6 and reach a8, the last item in the feed's
        // queue order.
        repeat(4) { tap(controls()[4]) }
        assertEquals(A8, nowPlaying())
        // +15 s goes past the end of the last item: playback ends and the player closes.
        tap(controls()[3])
        assertFalse(exo.isPlaying)
        compose.onNodeWithText("Afspiller").assertDoesNotExist()
    }

    @Test
    fun playNextAndAddToQueueAfterPlaybackMovedOnThenRemoveAndClear() {
        logIn()
        tap(feedButtons(A1)[0])
        // As in the first test, 13 s passes a1's 12 s, so a2 is current and a1 becomes history.
        run(13000)
        assertEquals(A2, nowPlaying())
        // The second feed button opens the item menu. "Play next" puts a6 right after a2, and the
        // two appends follow it, giving the queue [a6, a4, a8].
        listOf(A6 to "Afspil som næste", A4 to "Tilføj til kø", A8 to "Tilføj til kø").forEach { (title, action) ->
            tap(feedButtons(title)[1])
            tap(action)
        }
        assertEquals(listOf(A6, A4, A8), queueTitles())
        assertEquals(listOf(A1, A2, A6, A4, A8), exoTitles())
        assertEquals(A2, nowPlaying())
        tap(nodes(hasText(A2)).last().parent!!) // the mini player opens the full player
        openQueue()
        // The only button inside a6's queue row removes a6 from the app queue and from the
        // player's list.
        compose.onNode(hasClickAction() and hasText(A6)).onChildren().filterToOne(isButton).performClick()
        run(500)
        assertEquals(listOf(A4, A8), queueTitles())
        assertEquals(listOf(A1, A2, A4, A8), exoTitles())
        // Jumping to a4 in the queue leaves only a8 upcoming.
        tap(A4)
        assertEquals(A4, nowPlaying())
        assertEquals(listOf(A8), queueTitles())
        // Clearing drops every upcoming item but keeps the current a4 playing as the player's only
        // item.
        tap("Ryd kø")
        assertEquals(emptyList<String>(), queueTitles())
        assertEquals(listOf(A4), exoTitles())
        assertTrue(exo.isPlaying)
    }

    @Test
    fun closingTheActivityWhilePlayingEndsTheProgressLoop() {
        logIn()
        tap(feedButtons(A1)[0])
        run(2000)
        // Reads the player's private scope by reflection. Its job's children are the coroutines
        // the player has started.
        val work = ReflectionHelpers.getField<CoroutineScope>(player, "scope").coroutineContext.job
        assertTrue(work.children.any { it.isActive }) // the progress loop
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // Destroying the activity must stop every child, including the progress loop.
        assertTrue(work.children.none { it.isActive })
    }

    @Test
    fun progressAndQueueOutliveARestart() {
        logIn()
        tap(feedButtons(A1)[0])
        run(3000)
        tap(miniPlayerButtons(A1)[0]) // pause: the progress is saved
        val dao = inject<AppDatabase>().audioItemDao()
        // The saved duration comes from the short test WAV: 12 s.
        assertEquals(12, runBlocking { dao.findById("a1") }?.duration)
        // The WAVs are short (a restart within the last 15 s starts from 0): say a1 is a 60 s item 7 s in.
        runBlocking { dao.insertAll(AudioItemEntity("a1", 60, 7)) }
        // A file of the app's own, written before the restart, shows whether the service's cache
        // clears files outside its folder.
        val kept = File(compose.activity.filesDir, "kept.txt").apply { writeText("the app's own file") }
        restartApp().use {
            assertTrue(kept.exists()) // the service's media cache keeps to its own folder
            // After the restart, the queue holds the feed items after a1.
            assertEquals(listOf(A2, A4, A6, A8), queueTitles())
            tap(miniPlayerButtons(A1)[0])
            assertEquals(A1, nowPlaying())
            // Resuming must start at the saved 7 s or later.
            assertTrue(exo.isPlaying && exo.currentPosition >= 7000)
        }
    }

    @Test
    fun soundSheetOfAPushMessageClosesAndPlaysTheArticle() {
        logIn()
        pushSoundSheet()
        // With the sheet open, a2's title shows in two nodes.
        assertEquals(2, nodes(hasText(A2)).size)
        // The sheet heading has a single button beside it, which closes the sheet without playing.
        tap(buttonsBeside(nodes(hasText("Lyt til artiklen")).last()).single())
        compose.onNodeWithText("Lyt til artiklen").assertDoesNotExist()
        pushSoundSheet()
        tap("Afspil")
        run(1000)
        compose.onNodeWithText("Lyt til artiklen").assertDoesNotExist()
        assertEquals(A2, nowPlaying())
        assertTrue(exo.isPlaying)
    }
}
