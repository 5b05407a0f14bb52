package app.audio

import app.ui.support.ActivityTracker
import app.ui.support.EventBusHolder
import app.update.UpdateRequiredEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import logging.Logger2

class AppUpdateChecker(
    private val appUpdateManager: M5.a_2,
    private val activityProvider: ActivityTracker,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {

    private fun isUpdateRequired(): Boolean {
        // A value that is not an integer makes toInt throw. An update is required only above 502,
        // so 503 triggers it and 502 does not.
        return firebaseRemoteConfig.getString("minimum_version_android").toInt() > 502
    }

    companion object

    suspend fun checkForUpdate() {
        // Values fetched less than 600 seconds ago are served from the cache.
        val result = firebaseRemoteConfig.fetch(600L)
        result.await()
        if (!result.q()) {
            if(Logger2.loggerCount() > 0) {
                Logger2.debug(null, "Remote config failed")
            }
            return
        }
        if(Logger2.loggerCount() > 0) {
            Logger2.debug(null, "Remote config succeeded")
        }
        firebaseRemoteConfig.f()
        if (!isUpdateRequired()) {
            return
        }
        EventBusHolder.updates.c(UpdateRequiredEvent())
    }
}
