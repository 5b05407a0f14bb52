package dk.dorvarel.player

import analytics.AnalyticsManager
import analytics.AnalyticsManager.AnalyticsEvent
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/** Keeps the audio heartbeats the app tracks: they reach no tracker, so only this sees them (it drops the rest). */
@Implements(AnalyticsManager::class)
class HeartbeatRecorder {
    @Implementation
    fun trackEvent(event: AnalyticsEvent) {
        if (event is AnalyticsEvent.AudioHeartbeat) heartbeats += event
    }

    companion object {
        val heartbeats = CopyOnWriteArrayList<AnalyticsEvent.AudioHeartbeat>()

        @Resetter @JvmStatic fun reset() = heartbeats.clear() // after each test
    }
}
