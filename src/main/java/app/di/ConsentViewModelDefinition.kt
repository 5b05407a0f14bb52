/*
 * Koin definition class that builds a ConsentViewModel from four unqualified scope lookups,
 * including the ConsentOpenedFrom value.
 */
package app.di

import app.audio.ConsentManager
import app.audio.StringProvider
import app.audio.UserPreferences
import app.consent.ConsentViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.model.ConsentOpenedFrom

class ConsentViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // ConsentOpenedFrom is resolved by type from the scope, not from params, so it must be
        // declared there first.
        return ConsentViewModel(
            scope.get<ConsentManager>(null, null),
            scope.get<UserPreferences>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<ConsentOpenedFrom>(null, null)
        )
    }
}
