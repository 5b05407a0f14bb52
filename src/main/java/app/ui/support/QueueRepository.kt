package app.ui.support

import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.QueueItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData

class QueueRepository(val appDatabase: AppDatabase) {
    // One at a time, in the order asked: a save's delete and insert never interleave with another
    // save or a load.
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    
    /**
     * The callback runs on an IO thread, not the main thread.
     */
    fun loadQueue(callback: (List<AudioItemData>) -> Unit) {
        scope.launch {
            val entities = appDatabase.queueItemDao().getAll()
            callback(entities.map { with(QueueItemEntity) { it.toAudioItemData() } }.toMutableList())
        }
    }
    
    /**
     * Replaces the whole stored queue; an empty list leaves it empty.
     */
    fun saveQueue(newValue: List<AudioItemData>) {
        scope.launch {
            appDatabase.queueItemDao().deleteAll()
            
            val entities = newValue.map { with(QueueItemEntity) { it.toQueueEntity() } }.toTypedArray()
            appDatabase.queueItemDao().insertAll(*entities)
        }
    }
}
