package app.di

import analytics.AnalyticsManager
import app.audio.NotificationPermissionRequester
import app.sync.GetHomeFeedUseCase
import app.sync.SyncProfileUseCase
import dk.dorvarel.database.AppDatabase
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a SyncProfileUseCase; it needs a GetHomeFeedUseCase, the database, the permission
 * requester and analytics, all resolvable in this scope.
 */
internal val databaseRepositoryFactory: KoinScope.(InstanceParams) -> Any = {
    SyncProfileUseCase(
        getHomeFeedUseCase = get<GetHomeFeedUseCase>(),
        database = get<AppDatabase>(),
        notificationPermissionRequester = get<NotificationPermissionRequester>(),
        analyticsManager = get<AnalyticsManager>(),
    )
}
