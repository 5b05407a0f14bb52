/*
 * Suspending storage access for audio items: bulk insert and lookup by id.
 */
package app.database.dao

import dk.dorvarel.database.entities.AudioItemEntity

interface AudioItemDao {
    suspend fun insertAll(vararg items: AudioItemEntity)

    suspend fun findById(id: String): AudioItemEntity?
}
