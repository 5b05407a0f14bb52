package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.support.ActivityTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Where a runtime permission stands. NotDetermined: not granted and no rationale to show (never asked, or asked
 * outside an activity); Denied: refused, the system suggests showing a rationale; DeniedAlways: refused after a
 * request with no rationale left, so only the settings screen can grant it.
 */
enum class PermissionState { NotDetermined, Granted, Denied, DeniedAlways }

/**
 * Checks (checkSelfPermission, shouldShowRequestPermissionRationale) and requests (ActivityResult) runtime
 * permissions in the current activity.
 */
class PermissionsController(private val activityTracker: ActivityTracker) {
    private val requestCount = AtomicInteger()

    fun getPermissionStatus(permission: String): PermissionState {
        val activity = activityTracker.currentActivity
        return when {
            activity == null -> PermissionState.NotDetermined
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ->
                PermissionState.Granted
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.Denied
            else -> PermissionState.NotDetermined
        }
    }

    /**
     * Shows the system dialog in the current activity and returns the answer. Without an activity that can host it
     * (or when already granted) it returns the current status.
     */
    suspend fun requestPermissionResult(permission: String): PermissionState = withContext(Dispatchers.Main) {
        val activity = activityTracker.currentActivity as? ComponentActivity
        if (activity == null || getPermissionStatus(permission) == PermissionState.Granted) {
            return@withContext getPermissionStatus(permission)
        }
        suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = activity.activityResultRegistry.register(
                "permission-${requestCount.incrementAndGet()}",
                ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher.unregister()
                continuation.resume(resultState(activity, permission, granted))
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(permission)
        }
    }

    private fun resultState(activity: Activity, permission: String, granted: Boolean) = when {
        granted -> PermissionState.Granted
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.Denied
        else -> PermissionState.DeniedAlways
    }
}
