package syncmanager

import android.content.Context
import app.audio.NotificationPermissionRequester
import app.audio.PushPermissionHandler
import app.audio.UserPreferences

/**
 * Registered in Koin (AppModules) with the push-permission collaborators; nothing asks for it yet.
 */
class SyncManager(
    private val pushPermissionHandler: PushPermissionHandler,
    private val prefsManager: UserPreferences,
    private val permissionManager: NotificationPermissionRequester,
    private val context: Context,
)
