/*
 * Runs audio playback as a media session service: onCreate builds an ExoPlayer that streams over
 * OkHttp through a disk cache and wraps it in the MediaSession handed out by onGetSession.
 * onDestroy releases the player, cache and session together, and onTaskRemoved stops the service
 * once nothing is set to play.
 */
package dk.dorvarel.services

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import dk.dorvarel.MainActivity
import java.io.File
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import playback.MediaSessionCallback

class AudioServiceV2 : MediaSessionService(), KoinComponent {

	private var mediaSession: MediaSession? = null
	private var cache: SimpleCache? = null

	@SuppressLint("UnsafeOptInUsageError")
	override fun onCreate() {
		super.onCreate()

		// Stores the SimpleCache index in an SQLite database.
		val databaseProvider = StandaloneDatabaseProvider(this)

		// 200 MB cache in a folder of its own, since SimpleCache deletes the files it does not know in its folder
		val simpleCache = SimpleCache(
			File(cacheDir, "media"),
			LeastRecentlyUsedCacheEvictor(209715200L),
			databaseProvider
		)
		cache = simpleCache

		// Media is served from the cache when present and otherwise fetched through OkHttp.
		val cacheDataSourceFactory = CacheDataSource.Factory()
			.setCache(simpleCache)
			.setUpstreamDataSourceFactory(OkHttpDataSource.Factory(OkHttpClient()))

		// The true flag lets the player handle audio focus itself.
		val player = ExoPlayer.Builder(this)
			.setAudioAttributes(
				AudioAttributes.Builder()
					.setUsage(C.USAGE_MEDIA)
					.build(),
				true
			)
			.setMediaSourceFactory(ProgressiveMediaSource.Factory(cacheDataSourceFactory))
			.setSeekBackIncrementMs(15000)
			.setSeekForwardIncrementMs(15000)
			.build()
			.apply {
				// Playback stops after the last item instead of looping.
				repeatMode = Player.REPEAT_MODE_OFF
			}

		// The pending intent opens MainActivity from the session's controls; FLAG_IMMUTABLE is
		// required when targeting Android 12 or later.
		mediaSession = MediaSession.Builder(this, player)
			.setCallback(MediaSessionCallback())
			.setSessionActivity(
				PendingIntent.getActivity(
					this,
					0,
					Intent(this, MainActivity::class.java),
					PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
				)
			)
			.build()
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		val mediaSession = mediaSession
		if (mediaSession != null) {
			val player = mediaSession.player
			// Stop the service when nothing is playing or queued
			if (player != null && (!player.playWhenReady || player.mediaItemCount == 0 || player.playbackState == Player.STATE_ENDED)) {
				// For example, a paused player or an ended queue stops the service when the task
				// is swiped away, while active playback keeps it running.
				stopSelf()
			}
		}
	}

	override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
		return mediaSession
	}

	override fun onDestroy() {
		// This block runs only when a session exists, so the cache is released only together with
		// it.
		mediaSession?.run {
			player.release()
			cache?.release()
			release()
			// With the field cleared, onGetSession returns null instead of a released session.
			mediaSession = null
			cache = null
		}
		super.onDestroy()
	}

	companion object
}
