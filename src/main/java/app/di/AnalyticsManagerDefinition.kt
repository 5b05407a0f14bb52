/*
 * Koin definition that builds an AnalyticsManager with no dependencies; the parameters go unused.
 */
package app.di

import analytics.AnalyticsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val analyticsManagerDefinition: Scope.(ParametersHolder) -> Any = {
    AnalyticsManager()
}
