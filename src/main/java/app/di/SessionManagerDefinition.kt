package app.di

import analytics.TealiumTracker
import app.audio.SessionController
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * The inner type is spelled tealium.TealiumTracker because analytics.TealiumTracker is imported
 * under the same simple name.
 */
internal val sessionManagerDefinition: KoinScope.(InstanceParams) -> Any = {
    TealiumTracker(
        tealiumTracker = get<tealium.TealiumTracker>(),
        sessionController = get<SessionController>(),
    )
}
