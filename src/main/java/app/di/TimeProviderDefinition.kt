/*
 * Koin definition that builds a TimeProvider with no dependencies, ignoring both the scope and the
 * parameters.
 */
package app.di

import app.time.TimeProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class TimeProviderDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return TimeProvider()
    }
}
