package app.di

import analytics.AnalyticsManager
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a new AnalyticsManager; it takes nothing from the scope.
 */
internal val emptyHolderDefinition: KoinScope.(InstanceParams) -> Any = {
    AnalyticsManager()
}
