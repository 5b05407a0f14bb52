package dk.dorvarel.player

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import app.audio.AudioPlaybackController
import dk.dorvarel.AppTest
import dk.dorvarel.ApplicationController
import dk.dorvarel.MainActivity
import dk.dorvarel.awaitQueueStore
import java.util.concurrent.TimeUnit
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

const val A1 = "Morgenbriefing: det skal du vide i dag" // 12 s of audio
const val A2 = "Havnebadet åbner en måned tidligt" // 8 s
const val A4 = "Ny cykelsti på broen åbner i maj"
const val A6 = "Vejret i weekenden: sol og let vind"
const val A8 = "Markedsdag på torvet trækker tusinder"

/** The player's tests of the running app, on a screen tall enough for the whole Listen feed. */
@Config(qualifiers = "w400dp-h1200dp")
abstract class PlayerAppTest : AppTest() {
    val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    val player: AudioPlaybackController get() = inject()

    /** The service's player, where the audio plays. */
    val exo: Player get() = host.service.get().sessions.single().player
    fun nowPlaying() = exo.currentMediaItem?.mediaMetadata?.title.toString()
    fun exoTitles() = (0 until exo.mediaItemCount).map { exo.getMediaItemAt(it).mediaMetadata.title.toString() }
    fun queueTitles() = player.state.value.queue.map { it.title }

    /** Lets [ms] of Robolectric's clock pass in quarter seconds, the playback thread and the app keeping up. */
    fun run(ms: Long) = repeat((ms / 250).toInt()) {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        shadowOf((exo as ExoPlayer).playbackLooper).idle()
        Thread.sleep(40)
        compose.waitForIdle()
    }

    fun nodes(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes()

    fun tap(node: SemanticsNode) {
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, useUnmergedTree = true).performClick()
        run(500)
    }

    fun tap(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        run(500)
    }

    /** The buttons beside [node] (its siblings on its line), left to right. */
    fun buttonsBeside(node: SemanticsNode) = node.parent!!.children
        .filter { isButton.matches(it) && it.boundsInRoot.center.y in node.boundsInRoot.top..node.boundsInRoot.bottom }
        .sortedBy { it.boundsInRoot.left }

    /** A feed row's play/pause and menu buttons. */
    fun feedButtons(title: String) = buttonsBeside(nodes(hasText(title)).first())

    /** The mini player's play/pause and close buttons. */
    fun miniPlayerButtons(title: String) = buttonsBeside(nodes(hasText(title)).last())

    /** The full player's previous track, −15 s, play/pause, +15 s, next track. */
    fun controls() = buttonsBeside(nodes(isButton).maxBy { it.size.width * it.size.height })

    /** The full player's switch to the queue: the icon above its label. */
    fun openQueue() {
        val label = nodes(hasText("Kø")).last().boundsInRoot
        compose.onRoot().performTouchInput { click(Offset(label.center.x, label.top - 10)) }
        run(500)
    }

    /** A push message that opens the sound sheet of article a2. */
    fun pushSoundSheet() {
        val url = api.baseUrl.removeSuffix("api/") + "articles/havnebad-aabner.html"
        val intent = Intent().putExtra("page", "articleAudio").putExtra("contentURL", url)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, intent)
        settle()
    }

    /** Ends the app as Android ends its process (activity, service and Koin's objects go; files stay) and starts it. */
    fun restartApp(): ActivityScenario<MainActivity> {
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        awaitQueueStore() // the queue's last save is on disk before the process ends
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        ApplicationProvider.getApplicationContext<ApplicationController>().onCreate()
        awaitQueueStore() // and the new process has loaded it before the player connects
        host.restart()
        return ActivityScenario.launch(MainActivity::class.java).also { settle() }
    }
}
