/*
 * Suspending profile storage: bulk insert, delete all, and read one profile or null.
 */
package app.database.dao

import dk.dorvarel.database.entities.ProfileEntity

interface ProfileDao {

    suspend fun insertAll(vararg items: ProfileEntity)

    suspend fun deleteAll()

    suspend fun getProfile(): ProfileEntity?
}
