package app.di

import app.ui.support.QueueRepository
import dk.dorvarel.database.AppDatabase
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a QueueRepository backed by this scope's AppDatabase.
 */
internal val databaseDefinition: KoinScope.(InstanceParams) -> Any = {
    QueueRepository(
        database = get<AppDatabase>(),
    )
}
