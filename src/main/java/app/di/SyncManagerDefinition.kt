/*
 * Koin definition that builds a SyncManager from four scope-resolved dependencies, one of them an
 * Android Context.
 */
package app.di

import android.content.Context
import app.audio.NotificationPermissionRequester
import app.audio.PushPermissionHandler
import app.audio.UserPreferences
import org.koin.core.scope.Scope
import syncmanager.SyncManager
import org.koin.core.parameter.ParametersHolder

class SyncManagerDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Context is resolved like the other three, so it must already be bound in Koin; the
        // parameters holder goes unused.
        return SyncManager(
            scope.get<PushPermissionHandler>(null, null),
            scope.get<UserPreferences>(null, null),
            scope.get<NotificationPermissionRequester>(null, null),
            scope.get<Context>(null, null)
        )
    }
}
