package app.di

import app.audio.SessionController
import app.session.SessionRepository
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a SessionRepository around the SessionController held in this scope.
 */
internal val userPreferenceFactory: KoinScope.(InstanceParams) -> Any = {
    SessionRepository(
        sessionController = get<SessionController>(),
    )
}
