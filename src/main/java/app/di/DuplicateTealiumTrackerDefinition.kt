package app.di

import analytics.TealiumTracker
import app.audio.SessionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an analytics TealiumTracker with the same two dependencies as tealiumTrackerDefinition.
 */
internal val duplicateTealiumTrackerDefinition: Scope.(ParametersHolder) -> Any = {
    TealiumTracker(
        tealium = get<com.tealium.core.Tealium>(),
        sessionManager = get<SessionController>(),
    )
}
