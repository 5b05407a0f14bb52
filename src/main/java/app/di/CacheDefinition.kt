package app.di

import analytics.BloomreachTracker
import app.audio.SessionController
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a BloomreachTracker bound to this scope's SessionController.
 */
internal val cacheDefinition: KoinScope.(InstanceParams) -> Any = {
    BloomreachTracker(sessionController = get<SessionController>())
}
