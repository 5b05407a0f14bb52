package app.di

import analytics.TealiumTracker
import app.audio.SessionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The inner type is spelled com.tealium.core.Tealium in full, next to the imported analytics.TealiumTracker.
 */
internal val tealiumTrackerDefinition: Scope.(ParametersHolder) -> Any = {
    TealiumTracker(
        tealium = get<com.tealium.core.Tealium>(),
        sessionManager = get<SessionController>(),
    )
}
