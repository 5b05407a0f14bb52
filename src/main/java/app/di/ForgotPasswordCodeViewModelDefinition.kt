/*
 * Koin definition class that builds a ForgotPasswordCodeViewModel from five unqualified scope
 * lookups and ignores the params given to invoke.
 */
package app.di

import app.audio.SessionController
import app.audio.StringProvider
import app.audio.UserPreferences
import app.forgotpassword.ForgotPasswordCodeViewModel
import app.sync.ForgotPasswordUseCase
import app.sync.VerifyCodeUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ForgotPasswordCodeViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // The two use cases, StringProvider, SessionController and UserPreferences are passed
        // positionally, in the constructor's order.
        return ForgotPasswordCodeViewModel(
            scope.get<VerifyCodeUseCase>(null, null),
            scope.get<ForgotPasswordUseCase>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<SessionController>(null, null),
            scope.get<UserPreferences>(null, null)
        )
    }
}
