/*
 * Koin definition class that builds a PushPermissionHandler from UserPreferences,
 * NotificationPermissionRequester, Context and SyncProfileUseCase, each resolved unqualified from
 * the scope.
 */
package app.di

import android.content.Context
import app.audio.NotificationPermissionRequester
import app.audio.PushPermissionHandler
import app.audio.UserPreferences
import app.sync.SyncProfileUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PushPermissionHandlerDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // The params passed to invoke are not forwarded; every argument comes from a scope lookup,
        // in this positional order.
        return PushPermissionHandler(
            scope.get<UserPreferences>(null, null),
            scope.get<NotificationPermissionRequester>(null, null),
            scope.get<Context>(null, null),
            scope.get<SyncProfileUseCase>(null, null)
        )
    }
}
