/*
 * Koin definition class that builds a ForgotPasswordScreenModel from the scope's default
 * ForgotPasswordUseCase and StringProvider; the params given to invoke are never read.
 */
package app.di

import app.audio.StringProvider
import app.sync.ForgotPasswordUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import forgotpassword.ForgotPasswordScreenModel

class ForgotPasswordScreenModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return ForgotPasswordScreenModel(
            scope.get<ForgotPasswordUseCase>(null, null),
            scope.get<StringProvider>(null, null)
        )
    }
}
