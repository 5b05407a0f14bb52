package dk.dorvarel.database

import androidx.room.RoomDatabase
import dao.AdaptTrackingDao
import app.database.dao.AudioItemDao
import app.database.dao.ProfileDao

/**
 * Abstract, so a concrete subclass must supply each DAO exposed below.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract val audioItemDao: AudioItemDao
    abstract val profileDao: ProfileDao
    abstract val adaptTrackingDao: AdaptTrackingDao
}
