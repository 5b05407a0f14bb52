package app.audio

import androidx.media3.common.MediaItem
import app.ui.support.QueueRepository
import sharedcomponents.AudioItemData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Manages the audio playback queue and conversion to MediaItems.
 */
class QueueManager(
    private val queuePersistor: QueueRepository,
    private val audioItemMapper: AudioItemMapper,
) {
    private var suspended = false
    private var historyCount = 0

    // Observable queue that persists changes
    var currentQueue: MutableList<AudioItemData> by QueueObserver(mutableListOf(), queuePersistor)
        /**
         * Only assigning a new list persists it through QueueObserver. In-place changes such as
         * add or removeAt do not trigger a save.
         * Every change below therefore builds a new list and assigns it.
         */
        private set

    init {
        // Load persisted queue on initialization
        queuePersistor.loadQueue { audioQueue ->
            currentQueue = audioQueue.toMutableList()
        }
    }

    /**
     * Unless updates are suspended, drops all items after the current one (the head) before
     * inserting.
     */
    fun insertItem(item: AudioItemData, position: Int) {
        val newQueue = currentQueue.toMutableList()
        // The indexOf test keeps the played items and the head, so [A, B, C] with B playing
        // becomes [A, B]. Later calls keep adding until updates are resumed.
        if (!suspended) newQueue.removeAll { queuedItem -> newQueue.indexOf(queuedItem) > historyCount }
        suspended = true
        // A position past the end (an empty queue) appends.
        newQueue.add(minOf(position, newQueue.size), item)
        currentQueue = newQueue
    }

    /**
     * Unless updates are suspended, drops all items after the current one (the head) before
     * appending.
     */
    fun appendItem(item: AudioItemData) {
        val newQueue = currentQueue.toMutableList()
        if (!suspended) newQueue.removeAll { queuedItem -> newQueue.indexOf(queuedItem) > historyCount }
        suspended = true
        newQueue.addAll(listOf(item))
        currentQueue = newQueue
    }

    /**
     * Keeps only the entries whose uuid matches audioItem's uuid, and clears the suspended flag.
     * What is kept is the head, so no played items are left.
     */
    fun removeMatching(audioItem: AudioItemData?) {
        suspended = false
        historyCount = 0
        val newQueue = mutableListOf<AudioItemData>()
        currentQueue.forEach { queueItem ->
            if (audioItem?.uuid == queueItem.uuid) newQueue.add(queueItem)
        }
        currentQueue = newQueue
    }

    fun resolveMediaItems(): List<MediaItem> = currentQueue.mapNotNull { audioItem ->
        audioItemMapper.toMediaItem(audioItem)
    }

    /**
     * The played items and the head (the current item) are dropped.
     */
    fun getUpcomingMediaItems(): MutableList<MediaItem> =
        resolveMediaItems().drop(historyCount + 1).toMutableList()

    /**
     * Removes an item from the queue by UUID.
     */
    fun removeByUuid(uuid: String): Int {
        // Returns the removed index, or -1 when no entry has this uuid.
        suspended = true
        val index = currentQueue.indexOfFirst { it.uuid == uuid }
        if (index != -1) {
            currentQueue = currentQueue.toMutableList().apply { removeAt(index) }
        }
        return index
    }

    fun resumeUpdates() {
        suspended = false
    }

    fun setHistoryCount(count: Int) {
        historyCount = count
    }

    fun replaceQueue(queueItems: List<AudioItemData>, item: AudioItemData) {
        // While suspended, only the head is swapped and the upcoming queue is kept.
        if (suspended) {
            currentQueue = getUpcomingQueue().toMutableList().apply { add(0, item) }
        } else {
            val newQueue = queueItems.toMutableList()
            // The new item is removed first, so it appears exactly once, at the head.
            newQueue.removeAll { it.itemId == item.itemId }
            newQueue.removeAll { it.audioUrl.isNullOrEmpty() }
            newQueue.add(0, item)
            currentQueue = newQueue
        }
        // The player starts the new queue at its first item, so nothing in it is played yet.
        historyCount = 0
    }

    fun getUpcomingQueue(): List<AudioItemData> {
        val size = currentQueue.size
        // With a size of 5 and a historyCount of 2, this gives items 2..4, and drop(1) leaves
        // items 3 and 4. A historyCount larger than the size is clamped, which gives an empty
        // list.
        val history = minOf(size, historyCount)
        val upcomingQueue = currentQueue.subList(history, size)
        return upcomingQueue.drop(1)
    }

}

/**
 * Property delegate that automatically persists queue changes.
 */
internal class QueueObserver(
    initialValue: MutableList<AudioItemData>,
    private val queuePersistor: QueueRepository
) : ObservableProperty<MutableList<AudioItemData>>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: MutableList<AudioItemData>,
        newValue: MutableList<AudioItemData>
    ) {
        queuePersistor.saveQueue(newValue)
    }
}
