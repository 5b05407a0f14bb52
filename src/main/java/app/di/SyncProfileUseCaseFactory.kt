package app.di

import analytics.AnalyticsManager
import app.audio.NotificationPermissionRequester
import app.sync.GetProfileUseCase
import app.sync.SyncProfileUseCase
import dk.dorvarel.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SyncProfileUseCase; it needs a GetProfileUseCase, the database, the permission
 * requester and analytics, all resolvable in this scope.
 */
internal val syncProfileUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    SyncProfileUseCase(
        getProfileUseCase = get<GetProfileUseCase>(),
        appDatabase = get<AppDatabase>(),
        permissionManager = get<NotificationPermissionRequester>(),
        trackingManager = get<AnalyticsManager>(),
    )
}
