/*
 * Suspending queue-item storage with clear, bulk-insert and read-all operations.
 */
package app.database.dao

import dk.dorvarel.database.entities.QueueItemEntity

interface QueueItemDao {
    suspend fun deleteAll()

    suspend fun insertAll(vararg items: QueueItemEntity)

    suspend fun getAll(): List<QueueItemEntity>
}
