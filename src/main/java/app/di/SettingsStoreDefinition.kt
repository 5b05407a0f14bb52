package app.di

import analytics.TealiumTracker
import app.audio.SessionController
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds an analytics TealiumTracker with the same two dependencies as sessionManagerDefinition.
 */
internal val settingsStoreDefinition: KoinScope.(InstanceParams) -> Any = {
    TealiumTracker(
        tealiumTracker = get<tealium.TealiumTracker>(),
        sessionController = get<SessionController>(),
    )
}
