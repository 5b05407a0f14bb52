/*
 * Fetches the remote profile, stores it locally together with the device's current
 * notification-permission state, and returns the saved entity.
 */
package app.sync

import analytics.AnalyticsManager
import app.audio.NotificationPermissionRequester
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.ProfileEntity

class SyncProfileUseCase(
        private val getProfileUseCase: GetProfileUseCase,
        private val appDatabase: AppDatabase,
        private val permissionManager: NotificationPermissionRequester,
        private val trackingManager: AnalyticsManager
    ) : UseCase<SyncProfileUseCase.NoParams, ProfileEntity>() {

    override suspend fun run(params: NoParams): ProfileEntity =
        syncProfile(params)

    suspend fun syncProfile(params: NoParams): ProfileEntity {
        // The entity mixes server fields with permissionManager's local answer, read at sync time.
        return getProfileUseCase.getProfile(GetProfileUseCase.NoParam)
            .let { profileResponse ->
                val profileEntity = ProfileEntity(
                    profileResponse.id,
                    profileResponse.name,
                    profileResponse.mail,
                    profileResponse.isActive,
                    permissionManager.isPermissionGranted(),
                    profileResponse.subscriptionIsActive,
                    profileResponse.subscriptionId,
                    profileResponse.subscriptionProduct
                )
                // The entity is saved before identifyUser runs, and a failing fetch or insert
                // throws before either later step.
                appDatabase.profileDao()
                    .insertAll(profileEntity)
                trackingManager.identifyUser()
                profileEntity
            }
    }

    /**
     * A marker argument; syncProfile does not read it.
     */
    object NoParams
}
