/*
 * Koin definition that builds an AnalyticsHelper without dependencies, ignoring both scope and
 * parameters.
 */
package app.di

import app.audio.AnalyticsHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class AnalyticsHelperDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return AnalyticsHelper()
    }
}
