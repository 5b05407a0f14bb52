/*
 * Koin definition that builds a QueueRepository whose only dependency, appDatabase, is this
 * scope's AppDatabase.
 */
package app.di

import app.ui.support.QueueRepository
import dk.dorvarel.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val queueRepositoryDefinition: Scope.(ParametersHolder) -> Any = {
    QueueRepository(
        appDatabase = get<AppDatabase>(),
    )
}
