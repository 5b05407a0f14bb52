package dk.dorvarel.player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.audio.QueueManager
import app.audio.StringProvider
import app.ui.support.formatDuration
import dk.dorvarel.StopKoinRule
import dk.dorvarel.awaitQueueStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sharedcomponents.AudioItemData

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    @get:Rule val koin = StopKoinRule()

    private val a = item("a")
    private val b = item("b")
    private val c = item("c")
    private val d = item("d")

    private fun item(title: String) = AudioItemData(itemId = title, title = title, audioUrl = "http://127.0.0.1/$title.wav")

    /** A queue manager built as Koin builds the app's, once it has loaded the (empty) stored queue. */
    private fun queueManager() = QueueManager(GlobalContext.get().get(), GlobalContext.get().get()).also { awaitQueueStore() }

    private fun QueueManager.titles() = currentQueue.map { it.title }
    private fun QueueManager.upcoming() = getUpcomingMediaItems().map { it.mediaMetadata.title.toString() }

    @Test
    fun playNextAndAddToQueueKeepThePlayedAndCurrentItemsAndClearingStartsOver() {
        val queue = queueManager()
        // As the controller does: a is played with the list [a, b, c], playback moves on to b.
        queue.replaceQueue(listOf(a, b, c), a)
        queue.setHistoryCount(1)
        assertEquals(listOf("c"), queue.upcoming())
        queue.appendItem(d)
        assertEquals(listOf("a", "b", "d"), queue.titles())
        assertEquals(listOf("d"), queue.upcoming())
        // Clearing keeps only the current item, b, as the new head; an item added then plays after it.
        queue.removeMatching(b)
        queue.appendItem(c)
        assertEquals(listOf("c"), queue.upcoming())
        queue.removeMatching(b)
        queue.replaceQueue(listOf(a, b, c), a)
        queue.setHistoryCount(1)
        queue.insertItem(d, 2)
        assertEquals(listOf("a", "b", "d"), queue.titles())
        assertEquals(listOf("d"), queue.upcoming())
    }

    @Test
    fun durationOverAnHourShowsTheMinutesPastTheHour() {
        val strings = StringProvider(ApplicationProvider.getApplicationContext<Application>())
        assertEquals("1 t. 1 min.", formatDuration(3700, strings))
    }
}
