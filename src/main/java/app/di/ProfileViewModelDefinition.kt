/*
 * Koin definition class that builds a ProfileViewModel from the scope's default SessionController
 * and PushPermissionHandler, ignoring the params passed to invoke.
 */
package app.di

import app.audio.PushPermissionHandler
import app.audio.SessionController
import app.screens.profile.ProfileViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ProfileViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return ProfileViewModel(
            scope.get<SessionController>(null, null),
            scope.get<PushPermissionHandler>(null, null)
        )
    }
}
