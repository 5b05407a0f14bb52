/*
 * Helpers for audio list items, the system notification settings and duration text.
 * updateAllAudioItems passes each item in turn through updateAudioItemProgress. That function
 * reads the item's saved progress from the database and returns a copy whose duration text and
 * playing flag follow the shared playback state. The file also holds a nested-scroll connection
 * that removes vertical motion and a formatter that turns seconds into text.
 */
package app.ui.support

import dk.dorvarel.R
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import dk.dorvarel.database.AppDatabase
import sharedcomponents.AudioItemData

suspend fun updateAudioItemProgress(
    item: AudioItemData,
    audioState: AudioPlaybackController.AudioState,
    database: AppDatabase,
    strings: StringProvider
): AudioItemData {
    // An item counts as playing only when its id matches the controller's current item and
    // playback is active, so a paused current item is handled like any other item.
    val isCurrentlyPlaying = item.itemId == audioState.item?.itemId &&
            audioState.isPlaying
    val audioEntry = database.audioItemDao().findById(item.itemId)
    // With no database entry, the saved position falls back to 0 seconds.
    val savedPositionSeconds = audioEntry?.progress
        ?: 0
    // The playing item takes its live label from the playback state, while every other item gets
    // text built from its saved position and its total duration.
    val playbackDuration = if (isCurrentlyPlaying) audioState.label(strings)
    else AudioItemData.formatDuration(strings, isPlaying = false, savedPositionSeconds, item.durationSeconds)
    return item.copy(duration = playbackDuration, isPlaying = isCurrentlyPlaying)
}

suspend fun updateAllAudioItems(
    items: List<AudioItemData>,
    audioState: AudioPlaybackController.AudioState,
    database: AppDatabase,
    strings: StringProvider
): List<AudioItemData> {
    return items.map { item ->
        updateAudioItemProgress(item, audioState, database, strings)
    }
}

fun hasText(text: String?): Boolean = !text.isNullOrEmpty()

// Consumes only the horizontal part of scrolls and flings.
private val horizontalScrollConsumer: NestedScrollConnection = object : NestedScrollConnection {
    override suspend fun onPreFling(available: Velocity) = available.copy(y = 0f)

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        available.copy(y = 0f)
}

/**
 * With no channel id this opens the app-wide notification settings; with an id it opens that
 * channel's page and passes the id as an extra.
 */
fun Context.openNotificationSettings(channelId: String? = null) {
    val intent = Intent().apply {
        if (channelId == null) {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        } else {
            action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        }
        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    startActivity(intent)
}

/**
 * Exactly 3600 shows hours only; under an hour shows whole minutes, rounded down: 125 gives 2,
 * under 60 gives 0.
 * Over an hour shows hours and the minutes past them: 3700 gives 1 and 1.
 */
fun formatDuration(
    durationSeconds: Int,
    textManager: StringProvider
): String = if (durationSeconds > 3600) {
    textManager.formatString(
        R.string.durationHoursMinutes,
        durationSeconds / 3600,
        (durationSeconds % 3600) / 60
    )
} else {
    if (durationSeconds == 3600) {
        textManager.formatString(R.string.durationHours, durationSeconds / 3600)
    } else {
        textManager.formatString(R.string.durationMinutes, durationSeconds / 60)
    }
}
