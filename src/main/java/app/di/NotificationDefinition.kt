package app.di

import analytics.MatomoTracking
import app.audio.SessionController
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import matomo.MatomoTracker

/**
 * Builds MatomoTracking, wrapping this scope's MatomoTracker and SessionController.
 */
internal val notificationDefinition: KoinScope.(InstanceParams) -> Any = {
    MatomoTracking(
        matomoTracker = get<MatomoTracker>(),
        sessionController = get<SessionController>(),
    )
}
