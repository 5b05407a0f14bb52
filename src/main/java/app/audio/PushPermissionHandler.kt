package app.audio

import android.content.Context
import android.os.Build
import app.sync.SyncProfileUseCase
import app.ui.support.openNotificationSettings
import dk.dorvarel.model.PushPermissionOpenedFrom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import org.koin.core.component.KoinComponent
import java.util.concurrent.TimeUnit

class PushPermissionHandler(
    private val prefsManager: UserPreferences,
    private val permissionRequester: NotificationPermissionRequester,
    private val context: Context,
    private val syncProfileUseCase: SyncProfileUseCase,
) : KoinComponent {

    val updates = MutableSharedFlow<Boolean>()

    suspend fun requestPushPermission(
        from: PushPermissionOpenedFrom,
        onDecision: suspend (Boolean) -> Unit,
    ) {
        // Below Android 13 there is no runtime notification permission, so Profile returns right
        // after opening the system settings, and every other source returns here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (from == PushPermissionOpenedFrom.Profile) {
                // if we're on Android < 13 we need to enable the app notifications from settings
                context.openNotificationSettings()
                return
            } else {
                return
            }
        }

        val permissionGranted = permissionRequester.isPermissionGranted()

        // This is true when the last prompt was less than 30 days ago. A timestamp of 0, meaning
        // never asked, gives a large difference, so it counts as not recent.
        val askedRecently =
            System.currentTimeMillis() - prefsManager.pushNotificationLastAsked < REPROMPT_INTERVAL_MS
        // Three or more recorded prompts count as too often.
        val askedTooOften = prefsManager.pushNotificationAskedCount >= 3L

        val didSeeNativePermDialog = prefsManager.seenNativePushNotificationDialog

        when (from) {
            is PushPermissionOpenedFrom.Profile -> {
                // A null or true value sends the user to the system settings. A false value
                // reports false and then waits on updates.
                when (didSeeNativePermDialog) {
                    null, true -> {
                        context.openNotificationSettings()
                        return
                    }

                    false -> {
                        onDecision(false)
                        requestPermissionOnNextUpdate()
                        return
                    }
                }
            }

            is PushPermissionOpenedFrom.OnLogin -> {
                var shouldDirectlyRequest: Boolean = false

                when {
                    // The branches are checked in order, so any of these conditions wins over the
                    // null check below.
                    permissionGranted || askedRecently || askedTooOften || didSeeNativePermDialog == true -> {
                        shouldDirectlyRequest = prefsManager.hasSeenUpdatedPushInfoDialog
                    }

                    didSeeNativePermDialog == null -> {
                        onDecision(false)
                        requestPermissionOnNextUpdate()
                        return
                    }

                    else -> {
                        onDecision(false)
                        requestPermissionOnNextUpdate()
                        return
                    }
                }

                // Reports true, then suspends by collecting the shared flow. Collecting a
                // SharedFlow never completes on its own, so this call only returns when its
                // next value has been taken (take(1)), or when its coroutine is cancelled.
                if (!shouldDirectlyRequest) {
                    onDecision(true)
                    awaitNextUpdate()
                }
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private suspend fun requestPermissionOnNextUpdate() {
        // For each value emitted on updates, this requests the permission, syncs the profile and
        // records a prompt; take(1) stops after the first value, so the call returns.
        updates.take(1).collect(PermissionCollector())
    }

    private suspend fun awaitNextUpdate() {
        updates.take(1).collect(NoOpCollector)
    }

    /**
     * Records that the push notification prompt was shown.
     */
    fun recordPromptShown() {
        // These are the same two fields that PermissionCollector updates after each request.
        prefsManager.pushNotificationLastAsked = System.currentTimeMillis()
        prefsManager.pushNotificationAskedCount = prefsManager.pushNotificationAskedCount + 1
    }

    private inner class PermissionCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onPermissionChanged(value)
        }

        private suspend fun onPermissionChanged(enabled: Boolean) {
            permissionRequester.requestPermission()

            // sync profile
            syncProfileUseCase.execute(SyncProfileUseCase.NoParams)

            // record push notification prompt shown
            prefsManager.pushNotificationLastAsked = System.currentTimeMillis()
            prefsManager.pushNotificationAskedCount = prefsManager.pushNotificationAskedCount + 1
        }
    }

    private object NoOpCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {}
    }

    companion object {
        /**
         * 30 days is 2,592,000,000 ms.
         */
        private val REPROMPT_INTERVAL_MS = TimeUnit.DAYS.toMillis(30)
    }
}
