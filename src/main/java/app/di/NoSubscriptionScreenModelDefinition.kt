/*
 * Koin definition class that builds a NoSubscriptionScreenModel whose single dependency is the
 * scope's unqualified StringProvider; params goes unused.
 */
package app.di

import app.audio.StringProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import screen.nosubscription.NoSubscriptionScreenModel

class NoSubscriptionScreenModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return NoSubscriptionScreenModel(
            scope.get<StringProvider>(null, null)
        )
    }
}
