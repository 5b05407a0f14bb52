/*
 * Builds a NotificationPermissionRequester for Koin from two lookups by type in the given scope,
 * and never reads the params argument.
 */
package app.di

import app.audio.NotificationPermissionRequester
import app.audio.UserPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import permissions.PermissionsController

/**
 * Being a function of scope and params, an instance can stand in for a definition lambda.
 */
class NotificationPermissionRequesterDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a NotificationPermissionRequester. If PermissionsController or UserPreferences has no
        // definition, resolution throws.
        return NotificationPermissionRequester(
            scope.get<PermissionsController>(null, null),
            scope.get<UserPreferences>(null, null)
        )
    }
}
