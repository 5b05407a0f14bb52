/*
 * Koin definition that builds MatomoTracking; the Matomo SDK Tracker, imported under the alias
 * MatomoTracker, is resolved alongside the SessionController.
 */
package app.di

import analytics.MatomoTracking
import app.audio.SessionController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.matomo.sdk.Tracker as MatomoTracker

internal val matomoTrackingDefinition: Scope.(ParametersHolder) -> Any = {
    MatomoTracking(
        tracker = get<MatomoTracker>(),
        sessionManager = get<SessionController>(),
    )
}
