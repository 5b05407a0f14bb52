/*
 * Koin definition that builds a BloomreachTracker whose sessionManager is the scope's
 * SessionController.
 */
package app.di

import analytics.BloomreachTracker
import app.audio.SessionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val bloomreachTrackerDefinition: Scope.(ParametersHolder) -> Any = {
    BloomreachTracker(sessionManager = get<SessionController>())
}
