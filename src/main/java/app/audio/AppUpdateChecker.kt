/*
 * Decides from remote config whether a forced update is needed and, if so, emits an
 * UpdateRequiredEvent on the shared update stream. checkForUpdate fetches, stops quietly unless
 * the fetch task succeeded, then activates the values before isUpdateRequired reads them.
 */
package app.audio

import app.ui.support.ActivityTracker
import app.ui.support.EventBusHolder
import app.update.UpdateRequiredEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import com.google.android.play.core.appupdate.AppUpdateManager
import timber.log.Timber

class AppUpdateChecker(
    private val appUpdateManager: AppUpdateManager,
    private val activityTracker: ActivityTracker,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {

    private fun isUpdateRequired(): Boolean {
        // Example: a stored value of "503" gives true and leads to the event; "502" gives false.
        return firebaseRemoteConfig.getString("minimum_version_android").toInt() > 502
    }

    companion object {}

    suspend fun checkForUpdate() {
        // The argument is the minimum fetch interval in seconds, so values cached less than 600
        // seconds ago are reused.
        val result = firebaseRemoteConfig.fetch(600L)
        // A failed fetch is reported by the Task, so the check below sees it instead of await throwing.
        runCatching { result.await() }
        if (!result.isSuccessful) {
            if(Timber.treeCount > 0) {
                Timber.d("Remote config failed")
            }
            return
        }
        if(Timber.treeCount > 0) {
            Timber.d("Remote config succeeded")
        }
        firebaseRemoteConfig.activate().await()
        if (!isUpdateRequired()) {
            return
        }
        EventBusHolder.updates.tryEmit(UpdateRequiredEvent())
    }
}
