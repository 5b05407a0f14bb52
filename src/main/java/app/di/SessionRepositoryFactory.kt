/*
 * Koin definition that builds a SessionRepository around the SessionController resolved from this
 * scope.
 */
package app.di

import app.audio.SessionController
import app.session.SessionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val sessionRepositoryFactory: Scope.(ParametersHolder) -> Any = {
    SessionRepository(
        sessionController = get<SessionController>(),
    )
}
