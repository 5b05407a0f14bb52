/*
 * Koin definition that builds a LoginViewModel from four dependencies taken from the calling
 * scope.
 */
package app.di

import app.audio.SessionController
import app.audio.StringProvider
import app.audio.UserPreferences
import app.login.LoginViewModel
import app.sync.LoginUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LoginViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // The lookups are unqualified and run in argument order; a missing binding for any one of
        // the types makes the whole creation throw.
        return LoginViewModel(
            scope.get<LoginUseCase>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<SessionController>(null, null),
            scope.get<UserPreferences>(null, null)
        )
    }
}
