/*
 * Declares the RoomDatabase subclass whose abstract accessors hand out the DAOs for audio items,
 * profiles and queue items.
 */
package dk.dorvarel.database

import androidx.room.RoomDatabase
import app.database.dao.AudioItemDao
import app.database.dao.ProfileDao
import app.database.dao.QueueItemDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun audioItemDao(): AudioItemDao
    abstract fun profileDao(): ProfileDao
    abstract fun queueItemDao(): QueueItemDao
}
