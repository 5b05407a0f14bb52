/*
 * Drives audio playback through a Media3 MediaController connected to AudioServiceV2, and mirrors
 * the player and the queue into one AudioState flow for the UI. connect() builds the controller
 * asynchronously and attaches a listener. Until then, calls that need the player either return
 * early or skip the player step, because each reads the nullable controller. Public calls and
 * listener callbacks keep the QueueManager's history count and upcoming list in step with the
 * player's current index, then read the first/last flags back from the player. While audio plays,
 * a one-second loop writes position and duration to the database, and resolveSavedPosition reads
 * them back to resume items; analytics for article items are sent from coroutines on the same
 * scope.
 */
package app.audio

import analytics.AnalyticsManager
import analytics.AnalyticsManager.AnalyticsEvent
import android.content.ComponentName
import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import dk.dorvarel.database.AppDatabase
import dk.dorvarel.database.entities.AudioItemEntity
import dk.dorvarel.services.AudioServiceV2
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData
import sharedcomponents.ItemType
import timber.log.Timber

/**
 * Holds at most one MediaController at a time. Everything launched here runs on a MainScope, so
 * state updates and controller calls happen on the main thread.
 */
class AudioPlaybackController(
    private val context: Context,
    private val queueManager: QueueManager,
    private val appDatabase: AppDatabase,
    private val trackingManager: AnalyticsManager
) {

    /**
     * Immutable snapshot published through state. durationSeconds defaults to 1 rather than 0, and
     * stopPlayback resets it to 1 as well, so a reset state never carries a zero duration.
     */
    data class AudioState(
        val item: AudioItemData? = null,
        val isPlaying: Boolean = false,
        val isMiniPlayerShown: Boolean = false,
        val durationSeconds: Int = 1,
        val currentTimeSeconds: Int = 0,
        val queue: List<AudioItemData> = emptyList(),
        val isToastShown: Boolean = false,
        val isPlayerItemShown: Boolean = false,
        val isPlaybackStateEnded: Boolean = false,
        val hasPlayed: Boolean = false,
        val isLastItem: Boolean = false,
        val isFirstItem: Boolean = false
    ) {
        /**
         * Delegates to AudioItemData.formatDuration with the play flag, position and total, all in
         * whole seconds.
         */
        fun label(textManager: StringProvider): String = AudioItemData.formatDuration(
            textManager = textManager,
            isPlaying = isPlaying,
            positionSeconds = currentTimeSeconds,
            totalSeconds = durationSeconds
        )
    }

    /**
     * Every change goes through update with copy, so fields a caller does not name keep their
     * current values.
     */
    private val _state = MutableStateFlow(AudioState())
    val state = _state.asStateFlow()

    /**
     * Null until connect() finishes and null again after release(). Most methods copy it into a
     * local c, so one call works with a single instance.
     */
    private var controller: MediaController? = null
    /**
     * The running progress loop, if any. startPlaybackJob cancels the old loop before launching,
     * so at most one loop writes progress.
     */
    private var playbackJob: Job? = null
    /**
     * Position, in seconds, at which the last heartbeat was counted. updateHeartbeat reports the
     * difference from it and then moves it.
     */
    private var lastHeartbeatSeconds = 0
    /**
     * Shared by all launched work. release() cancels its children but not the scope itself, so it
     * can be reused.
     */
    private val scope = MainScope()

    /**
     * Returns a start position in milliseconds from the stored progress (in seconds), or 0 when
     * nothing is stored for the item. Items within 15 seconds of their stored end start over. For
     * example, duration 300 and progress 290 leave 10 remaining, giving 0, while progress 120
     * gives 120000.
     */
    private suspend fun resolveSavedPosition(item: AudioItemData): Long {
        val entity = appDatabase.audioItemDao().findById(item.itemId) ?: return 0
        val progress = entity.progress
        val remaining = entity.duration - progress
        return if (remaining <= 15) 0 else progress.toLong() * 1000
    }

    /**
     * Runs after connecting. It copies the queue manager's first entry and upcoming list into
     * state, and shows the mini player only when the queue is not empty. It returns with no change
     * if there is no controller.
     */
    private suspend fun syncState() {
        val controller = this.controller ?: return
        val item = queueManager.currentQueue.firstOrNull()

        _state.update { current ->
            current.copy(
                item = item,
                queue = queueManager.getUpcomingQueue().toList(),
                isMiniPlayerShown = queueManager.currentQueue.isNotEmpty()
            )
        }

        // setMediaItems replaces the player's playlist, so it is only applied while nothing is
        // playing, leaving active playback alone.
        // It starts at the first item's saved progress, which a later play of that item resumes.
        if (!controller.isPlaying) {
            controller.setMediaItems(queueManager.resolveMediaItems(), 0, item?.let { resolveSavedPosition(it) } ?: 0)
        }
    }

    /**
     * The listener captures the controller it was built for, so its callbacks act on that instance
     * even if the field changes later.
     */
    private fun createListener(controller: MediaController) =
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

                // Clears the item and raises isPlaybackStateEnded; clearEnded() lowers that flag
                // again.
                if (playbackState == Player.STATE_ENDED) {
                    _state.update {
                        // Moving back to the default position keeps a later prepare/play from
                        // starting at the ended position.
                        // playWhenReady is still true here: without the pause the seek plays again.
                        controller.pause()
                        controller.seekToDefaultPosition()
                        it.copy(
                            item = null,
                            isPlaying = false,
                            isMiniPlayerShown = false,
                            isPlayerItemShown = false,
                            isPlaybackStateEnded = true,
                            hasPlayed = false
                        )
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)

                // The message is only built and logged when a Timber tree is planted.
                if (Timber.treeCount > 0) {
                    Timber.d("onMediaItemTransition: $reason")
                }

                // Runs for every transition reason, including ones neither branch handles. The
                // reset makes the next heartbeat count from 0 of the incoming item.
                // It runs before the state below switches to the incoming item, so the listened
                // time is credited to the outgoing item.
                updateHeartbeat(true)

                // Only AUTO and SEEK transitions get the full handling. Other reasons, such as a
                // playlist change, update the item and flags only once hasPlayed is set, and
                // otherwise leave state as it is.
                when {
                    // Automatic or user navigation
                    reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                            reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {

                        // Each media item carries its AudioItemData in the metadata extras under
                        // "data". A transition to an item without it returns before any tracking
                        // or state change, but the heartbeat above has already been sent.
                        val incomingItem =
                            mediaItem?.mediaMetadata?.extras?.get("data") as? AudioItemData
                                ?: return

                        // trackComplete reads state before the update below replaces the item, so
                        // completion is credited to the outgoing item. trackPlay marks the
                        // incoming item as a playlist continuation.
                        trackComplete() // old
                        trackPlay(incomingItem, true) // new

                        // Sync queueManager index to match player
                        queueManager.setHistoryCount(controller.currentMediaItemIndex)

                        // The saved position is read in a launched coroutine, so the seek happens
                        // after this callback has returned and after the state update below.
                        scope.launch {
                            val position = resolveSavedPosition(incomingItem)
                            controller.seekTo(position)
                        }

                        // The first/last flags come from the player's playlist, not from the queue
                        // manager.
                        _state.update {
                            val isPlaying = controller.isPlaying
                            val queue = queueManager.getUpcomingQueue()
                            val isFirstItem = !controller.hasPreviousMediaItem()
                            val isLastItem = !controller.hasNextMediaItem()
                            it.copy(
                                item = incomingItem,
                                durationSeconds = incomingItem.durationSeconds,
                                queue = queue,
                                isPlaying = isPlaying,
                                isMiniPlayerShown = true,
                                isLastItem = isLastItem,
                                isFirstItem = isFirstItem
                            )
                        }
                    }

                    // Fallback
                    _state.value.hasPlayed -> {
                        // Later non-user transitions, after play() has run, update only the item,
                        // the duration and the edge flags. The queue and the play flag are left to
                        // other code.
                        val incomingItem =
                            mediaItem?.mediaMetadata?.extras?.get("data") as? AudioItemData
                                ?: return

                        _state.update {
                            val isFirstItem = !controller.hasPreviousMediaItem()
                            val isLastItem = !controller.hasNextMediaItem()
                            it.copy(
                                item = incomingItem,
                                durationSeconds = incomingItem.durationSeconds,
                                isLastItem = isLastItem,
                                isFirstItem = isFirstItem
                            )
                        }
                    }
                }
            }

            // The progress loop follows the play flag. While the player is buffering, both the
            // flag and the pause event are held back, so a short stall neither shows as paused nor
            // sends AudioPause.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    startPlaybackJob()
                } else {
                    cancelPlaybackJob()
                }

                val playbackState = controller.playbackState
                if (playbackState != Player.STATE_BUFFERING) {
                    if (!isPlaying) {
                        trackPause()
                    }

                    _state.update { it.copy(isPlaying = isPlaying) }
                }
            }
        }

    /**
     * Saves once right away, then every second until cancelled. Each save also refreshes position
     * and duration in state, and the heartbeat and pause events use those values.
     */
    private fun startPlaybackJob() {
        cancelPlaybackJob()
        playbackJob = scope.launch {
            saveProgress()
            while (true) {
                delay(1000)
                saveProgress()
            }
        }
    }

    private fun cancelPlaybackJob() {
        playbackJob?.cancel()
        playbackJob = null
    }

    // --- Tracking ---

    private fun trackComplete() {
        // Sends AudioComplete only for article items. It uses the state's durationSeconds rather
        // than the item's own value. The snapshot is taken before the coroutine starts, so later
        // state changes do not affect it.
        val currentState = _state.value
        val item = currentState.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioComplete(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = currentState.durationSeconds,
                            trackingParameters = item.trackingParameters
                        )
                    )
                )
            }
        }
    }

    /**
     * Like the other track methods, it sends nothing for non-article items or when no profile is
     * stored.
     */
    private fun trackNext() {
        val item = _state.value.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioNext(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        )
                    )
                )
            }
        }
    }

    /**
     * The play time reported is the state's position in seconds at call time, captured before the
     * profile lookup.
     */
    private fun trackPause() {
        val currentState = _state.value
        val item = currentState.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                val playTime = currentState.currentTimeSeconds
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioPause(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        ),
                        duration = playTime
                    )
                )
            }
        }
    }

    /**
     * isAudioPlayListContinue is passed through unchanged. play() sets it when nothing was
     * playing, and AUTO/SEEK transitions always pass true.
     */
    private fun trackPlay(item: AudioItemData, isAudioPlayListContinue: Boolean) {
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioPlay(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        ),
                        isAudioPlayListContinue = isAudioPlayListContinue
                    )
                )
            }
        }
    }

    /**
     * previousOrRewind sends this after the seek, for both a rewind and a move to the previous
     * item.
     */
    private fun trackPrevious() {
        val item = _state.value.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioPrevious(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        )
                    )
                )
            }
        }
    }

    /**
     * Shared by next, previous, seekTo and both skip calls, each of which sends it after starting
     * its seek.
     */
    private fun trackSeek() {
        val item = _state.value.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioSeek(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        )
                    )
                )
            }
        }
    }

    /**
     * Sends AudioHeartbeat with the seconds listened since the last mark. The state snapshot is
     * read before launching, but lastHeartbeatSeconds is read and written inside the coroutine,
     * after the profile lookup. When there is no item, the item is not an article, or no profile
     * exists, nothing is sent and the mark stays where it was.
     */
    private fun updateHeartbeat(resetPosition: Boolean) {
        val currentState = _state.value
        val item = currentState.item ?: return
        val itemType = item.type
        if (itemType is ItemType.ArticleType) {
            scope.launch {
                val profile = appDatabase.profileDao().getProfile() ?: return@launch
                val currentTimeSeconds = currentState.currentTimeSeconds
                // This is the number of seconds since the last heartbeat. For example, a last heartbeat
                // at 30 seconds reports 45 at 75. A reset sets the mark to 0 for an item that
                // starts over, and otherwise it moves to the current time.
                val heartbeat = currentTimeSeconds - lastHeartbeatSeconds
                lastHeartbeatSeconds = if (resetPosition) 0 else currentTimeSeconds
                trackingManager.trackEvent(
                    AnalyticsEvent.AudioHeartbeat(
                        customerId = profile.id,
                        articleContent = AnalyticsEvent.ArticleContent(
                            contentId = item.itemId,
                            contentName = item.title,
                            category = item.category,
                            url = item.contentUrl,
                            duration = item.durationSeconds,
                            trackingParameters = item.trackingParameters
                        ),
                        secondsSinceLast = heartbeat
                    )
                )
            }
        }
    }

    // --- Lifecycle---

    fun connect() {
        // A second call while a controller exists does nothing. The listener is added before
        // syncState, so player events caused by the sync reach it.
        scope.launch {
            if (controller != null) return@launch

            val sessionToken =
                SessionToken(context, ComponentName(context, AudioServiceV2::class.java))

            // buildAsync returns a future that completes once the session connects, and await
            // suspends this coroutine until then.
            controller = MediaController.Builder(context, sessionToken).buildAsync().await()

            val c = controller ?: return@launch
            c.addListener(createListener(c))
            syncState()
        }
    }

    /**
     * State changes before the player reacts, so the UI updates at once. If the player was
     * playing, onIsPlayingChanged later sets the same value and sends the pause event.
     */
    fun pause() {
        _state.update { it.copy(isPlaying = false) }
        controller?.pause()
        // Passing false moves the last heartbeat mark to the current time, so the next heartbeat counts from
        // this pause.
        updateHeartbeat(false)
    }

    /**
     * A null item or a missing controller ends the call with nothing done. Inside the coroutine,
     * an item that is already current only resumes; any other item replaces both the queue and the
     * player's playlist.
     */
    fun play(audioItem: AudioItemData?, queue: List<AudioItemData> = emptyList()) {
        audioItem ?: return
        val c = controller ?: return
        scope.launch {
            // Starting while nothing plays counts as a continuation. Switching while playing first
            // sends a pause for the current item.
            val isContinue = !_state.value.isPlaying
            if (_state.value.isPlaying) trackPause()
            trackPlay(audioItem, isContinue)

            // Read before the same-item check but used only for a new item; resuming keeps the
            // player's own position.
            val resumePosition = resolveSavedPosition(audioItem)

            // Same item — resume
            if (_state.value.item?.itemId == audioItem.itemId) {
                _state.update {
                    it.copy(
                        isPlaying = true,
                        isMiniPlayerShown = true,
                        isPlayerItemShown = true,
                        hasPlayed = true
                    )
                }
                c.prepare()
                c.play()
                return@launch
            }

            queueManager.replaceQueue(queue, audioItem)

            _state.update {
                val isFirstItem = !c.hasPreviousMediaItem()
                val isLastItem = !c.hasNextMediaItem()
                it.copy(
                    queue = queueManager.getUpcomingQueue(),
                    isMiniPlayerShown = true,
                    isPlayerItemShown = true,
                    hasPlayed = true,
                    isLastItem = isLastItem,
                    isFirstItem = isFirstItem
                )
            }

            // Passing true resets the player to its default index and position, so the saved
            // position is applied after it, and prepare and play come last.
            c.setMediaItems(queueManager.resolveMediaItems(), true)
            c.seekTo(resumePosition)
            c.prepare()
            c.play()
        }
    }

    /**
     * position indexes the upcoming list and must lie within it. The item is then found by uuid in
     * the full queue to get the player index for the seek.
     */
    fun playQueueItem(position: Int) {
        val c = controller ?: return
        scope.launch {
            val item = queueManager.getUpcomingQueue()[position]
            val resumePosition = resolveSavedPosition(item)

            val actualIndex = queueManager.currentQueue.indexOfFirst { it.uuid == item.uuid }
            c.seekTo(actualIndex, resumePosition)
            c.prepare()
            c.play()

            // The history count is taken from the player index after the seek, so the upcoming
            // list read for state below already reflects the move.
            queueManager.setHistoryCount(c.currentMediaItemIndex)

            _state.update {
                val isFirstItem = !c.hasPreviousMediaItem()
                val isLastItem = !c.hasNextMediaItem()
                it.copy(
                    item = item,
                    queue = queueManager.getUpcomingQueue(),
                    isPlaying = true,
                    isMiniPlayerShown = true,
                    isPlayerItemShown = true,
                    hasPlayed = true,
                    isLastItem = isLastItem,
                    isFirstItem = isFirstItem
                )
            }
        }
    }

    /**
     * The player item is removed only when the queue manager reports an index other than
     * C.INDEX_UNSET, and that same index is used on the player.
     */
    fun removeByUuid(uuid: String) {
        val c = controller ?: return
        val position = queueManager.removeByUuid(uuid)

        if (position != C.INDEX_UNSET) {
            c.removeMediaItem(position)
        }

        _state.update {
            // The player panel stays shown only while an item is current.
            val isPlayerItemShown = it.item != null
            val isFirstItem = !c.hasPreviousMediaItem()
            val isLastItem = !c.hasNextMediaItem()
            it.copy(
                queue = queueManager.getUpcomingQueue(),
                isPlayerItemShown = isPlayerItemShown,
                isLastItem = isLastItem,
                isFirstItem = isFirstItem
            )
        }
    }

    /**
     * Lowers the flag raised on STATE_ENDED, so the UI sees the ended signal once.
     */
    fun clearEnded() = _state.update { it.copy(isPlaybackStateEnded = false) }
    /**
     * The heartbeat is sent before the seek, while state still holds the current item. Queue and
     * history syncing are left to the SEEK transition callback.
     */
    fun next() {
        updateHeartbeat(false)
        controller?.seekToNextWindow()
        scope.launch {
            saveProgress()
        }
        trackSeek()
    }

    /**
     * Does nothing on the first item, not even a rewind. Past 3 seconds it restarts the item;
     * otherwise it moves back one. For example, 3900 ms gives 3, so previous, and 4200 ms gives 4,
     * so rewind.
     */
    fun previousOrRewind() {
        val c = controller ?: return
        if (!c.hasPreviousMediaItem()) return

        val currentTimeSeconds = c.currentPosition.toInt() / 1000
        val moveAction = if (currentTimeSeconds > 3) SkipDirection.REWIND else SkipDirection.PREVIOUS
        // A rewind starts the item over, so the next heartbeat counts from 0.
        updateHeartbeat(moveAction == SkipDirection.REWIND)
        when (moveAction) {
            SkipDirection.REWIND -> c.seekTo(0)
            SkipDirection.PREVIOUS -> {
                c.seekToPreviousMediaItem()
                queueManager.setHistoryCount(c.currentMediaItemIndex)
                _state.update { it.copy(queue = queueManager.getUpcomingQueue().toList()) }
            }
        }
        trackPrevious()
    }

    /**
     * pauseOnly keeps isPlayerItemShown. In both cases the player is stopped, and the item, play
     * flag, mini player and times are reset. The pause is tracked before the reset, while state
     * still holds the item.
     */
    fun stopPlayback(pauseOnly: Boolean) {
        if (!pauseOnly) {
            _state.update { it.copy(isPlayerItemShown = false) }
        }

        val c = controller
        if (c != null && c.isPlaying) {
            trackPause()
        }

        controller?.stop()

        _state.update {
            it.copy(item = null, isPlaying = false, isMiniPlayerShown = false, durationSeconds = 1, currentTimeSeconds = 0)
        }
    }

    /**
     * Inserts right after the player's current index, then rebuilds the player's items after the
     * current one. It returns the launched Job, and the toast flag stays raised for three seconds
     * inside the same coroutine.
     */
    fun playNext(item: AudioItemData) = scope.launch {
        val c = controller ?: return@launch
        queueManager.insertItem(item, c.currentMediaItemIndex + 1)

        replaceUpcomingMediaItems(c)

        _state.update {
            val isFirstItem = !c.hasPreviousMediaItem()
            val isLastItem = !c.hasNextMediaItem()
            it.copy(
                queue = queueManager.getUpcomingQueue(),
                isToastShown = true,
                isLastItem = isLastItem,
                isFirstItem = isFirstItem
            )
        }
        delay(3000)
        _state.update { it.copy(isToastShown = false) }
    }

    /**
     * Appends at the end of the queue and mirrors the upcoming items into the player. Unlike
     * playNext, the queue work runs at once and only the toast delay is launched.
     */
    fun addToQueue(item: AudioItemData) {
        val c = controller ?: return
        queueManager.appendItem(item)
        replaceUpcomingMediaItems(c)

        _state.update {
            val isFirstItem = !c.hasPreviousMediaItem()
            val isLastItem = !c.hasNextMediaItem()
            it.copy(
                queue = queueManager.getUpcomingQueue(),
                isToastShown = true,
                isLastItem = isLastItem,
                isFirstItem = isFirstItem
            )
        }
        scope.launch {
            delay(3000)
            _state.update { it.copy(isToastShown = false) }
        }
    }

    // The player's items after the current one are replaced with the queue's upcoming ones (an
    // empty player gets them all).
    private fun replaceUpcomingMediaItems(c: MediaController) {
        // minOf keeps from within 0..mediaItemCount. With 5 items and current index 2, indices 3
        // and 4 are replaced.
        val from = minOf(c.currentMediaItemIndex + 1, c.mediaItemCount)
        c.replaceMediaItems(from, c.mediaItemCount, queueManager.getUpcomingMediaItems())
    }

    /**
     * Leaves only the current player item, then reads the flags from the shortened player.
     */
    fun clearUpcoming() {
        val c = controller ?: return
        removeOtherItems()

        _state.update {
            val isPlayerItemShown = it.item != null
            val isFirstItem = !c.hasPreviousMediaItem()
            val isLastItem = !c.hasNextMediaItem()
            it.copy(
                queue = queueManager.getUpcomingQueue(),
                isPlayerItemShown = isPlayerItemShown,
                isLastItem = isLastItem,
                isFirstItem = isFirstItem
            )
        }
    }

    /**
     * Walks from the end so removals do not shift indices still to visit. The current index is
     * read again on each pass because removing earlier items lowers it.
     * queueManager.removeMatching then receives the state's current item.
     */
    private fun removeOtherItems() {
        val c = controller ?: return
        for (i in c.mediaItemCount downTo 0) {
            if (i != c.currentMediaItemIndex) {
                c.removeMediaItem(i)
            }
        }
        queueManager.removeMatching(_state.value.item)
    }

    /**
     * Converts the player's millisecond duration and position to whole seconds (95400 ms gives
     * 95), stores them for the state's item, and copies them into state. resolveSavedPosition
     * reads this stored pair back.
     */
    private suspend fun saveProgress() {
        val c = this.controller ?: return
        _state.update { current ->
            val durationSeconds = c.duration.toInt() / 1000
            val currentTimeSeconds = c.currentPosition.toInt() / 1000
            val item = current.item
            if (item != null) {
                appDatabase.audioItemDao().insertAll(AudioItemEntity(item.itemId, durationSeconds, currentTimeSeconds))
            }
            current.copy(durationSeconds = durationSeconds, currentTimeSeconds = currentTimeSeconds)
        }
    }

    /**
     * seekToPrevious leaves the choice between restarting and moving back to the player, and there
     * is no first-item check as in previousOrRewind.
     */
    fun previous() {
        updateHeartbeat(false)
        controller?.seekToPrevious()
        scope.launch {
            saveProgress()
        }
        trackSeek()
    }

    /**
     * With no current item it only refreshes the queue in state. Otherwise it returns on the last
     * item, and after a move it sets the history count to the new player index. The heartbeat goes
     * out first whenever a controller exists.
     */
    fun nextIfAvailable() {
        val c = controller ?: return
        updateHeartbeat(false)
        val isAvailable = _state.value.item != null
        if (!isAvailable) {
            _state.update { it.copy(queue = queueManager.getUpcomingQueue()) }
            return
        }
        if (!c.hasNextMediaItem()) return
        c.seekToNextMediaItem()
        queueManager.setHistoryCount(c.currentMediaItemIndex)
        _state.update { it.copy(queue = queueManager.getUpcomingQueue()) }
        trackNext()
    }

    /**
     * Seeks within the current item, in whole seconds.
     */
    fun seekTo(positionSeconds: Int) {
        // Seconds are widened to Long before scaling, so 90 becomes 90000 ms.
        controller?.seekTo(positionSeconds * 1000L)
        scope.launch {
            saveProgress()
        }
        trackSeek()
    }

    // Back and forward by the service player's increments (15 seconds, see AudioServiceV2).
    fun skipForward() {
        // The save is launched after the seek, so the stored position reflects the jump.
        controller?.seekForward()
        scope.launch {
            saveProgress()
        }
        trackSeek()
    }

    /**
     * Mirror of skipForward using the player's back increment, also with no heartbeat.
     */
    fun skipBackward() {
        controller?.seekBack()
        scope.launch {
            saveProgress()
        }
        trackSeek()
    }

    /**
     * Ends the session with the service. The state flow is not reset here, so the UI keeps the
     * last snapshot until connect() syncs again.
     */
    fun release() {
        controller?.release()
        // Cleared so a later connect() builds a new controller.
        controller = null
        // Ends the progress loop and pending work; the scope stays open for that connect().
        scope.coroutineContext.cancelChildren()
        queueManager.resumeUpdates()
    }

    /**
     * The outcome chosen by previousOrRewind: REWIND seeks the current item to 0, and PREVIOUS
     * moves back one item and re-aligns the queue.
     */
    enum class SkipDirection { PREVIOUS, REWIND }
}
