package app.audio

import android.os.Build
import org.koin.core.component.KoinComponent
import permissionchecks.isGranted
import permissionchecks.isPermanentlyDenied
import permissionchecks.shouldShowRationale
import permissions.PermissionsController

/**
 * Handles native push notification permission flow for Android.
 * Determines if a permission dialog is needed, requests it, and interprets results.
 *
 * Usage:
 *  - Call [requestPermission] to trigger the native dialog
 *  - Call [isPermissionGranted] to check current permission state
 */
class NotificationPermissionRequester(
    private val permissionsController: PermissionsController,
    private val prefsManager: UserPreferences
) : KoinComponent {

    companion object {
        private const val POST_NOTIFICATIONS_PERMISSION = "android.permission.POST_NOTIFICATIONS"
    }

    // Possible outcomes from requesting notification permission
    sealed class PermissionDecision {
        object Granted : PermissionDecision()
        object ShowRationale : PermissionDecision()
        object Denied : PermissionDecision()
        object PermanentlyDenied : PermissionDecision()
    }

    /**
     * Reads the current POST_NOTIFICATIONS status, then requests the permission.
     * Updates prefs to mark dialog as shown.
     * Returns the decision as a [PermissionDecision].
     */
    suspend fun requestPermission(): PermissionDecision {
        // Read before requesting so the decision reflects what changed during the dialog, not just
        // the final state.
        val oldStatus = permissionsController.getPermissionStatus(POST_NOTIFICATIONS_PERMISSION)
        val result = permissionsController.requestPermissionResult(POST_NOTIFICATIONS_PERMISSION)

        // Centralized status/result evaluation
        val decision = when {
            // The first matching branch wins. Each branch fires only when the status newly entered
            // that state.
            !oldStatus.isGranted() && result.isGranted() -> PermissionDecision.Granted
            !oldStatus.shouldShowRationale() && result.shouldShowRationale() -> PermissionDecision.ShowRationale
            !oldStatus.isPermanentlyDenied() && result.isPermanentlyDenied() -> PermissionDecision.PermanentlyDenied
            else -> PermissionDecision.Denied
        }

        // Persist that we've seen/handled the dialog
        prefsManager.seenNativePushNotificationDialog = true
        // Both flags are set whatever the decision, so any completed request counts as having
        // shown the dialogs.
        prefsManager.hasSeenUpdatedPushInfoDialog = true

        return decision
    }

    /**
     * Returns true if notification permission is granted (always true on Android < 33).
     */
    suspend fun isPermissionGranted(): Boolean {
        // Below API 33 there is no runtime notification permission, so the controller is not
        // queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        val status = permissionsController.getPermissionStatus(POST_NOTIFICATIONS_PERMISSION)
        return status.isGranted()
    }
}
