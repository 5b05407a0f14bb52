/*
 * onCreate connects playback, picks the first screen from the session, and composes a tree whose
 * effects collect the event bus, while a coroutine that runs only while the activity is started
 * turns external requests and update signals into activity starts. Deep links reach handleIntent
 * once from the launch intent and again on each onNewIntent. onStart and onStop bracket each
 * visible period for the session, and onDestroy releases what onCreate connected.
 */
package dk.dorvarel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.audio.AppUpdateChecker
import app.audio.AudioPlaybackController
import app.audio.DeepLinkHandler
import app.audio.SessionController
import app.login.LoginScreen
import app.navigation.base.ViewEvent
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import bottomnavigation.BottomNavigationScreen
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.bottomSheet.BottomSheetNavigator
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext
import theme.PrimaryColor

/**
 * The app's one activity: the navigation root (a bottom-sheet navigator around the screens' navigator), and
 * what the screens ask of Android through EventBusHolder: other apps, the end of the session, deep links.
 */
class MainActivity : ComponentActivity() {
    /**
     * Resolved lazily from Koin on first use, so nothing is built until onCreate reads them.
     */
    private val sessionController: SessionController by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val audioPlaybackController: AudioPlaybackController by inject()
    private val appUpdateChecker: AppUpdateChecker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connected on every creation, recreation included, and released in onDestroy, so each
        // activity instance pairs one connect with one release.
        audioPlaybackController.connect()
        val firstScreen =
            if (sessionController.isLoggedIn() && sessionController.isTermsAccepted()) BottomNavigationScreen else LoginScreen()
        // A launch intent (push message, article link) is handled once, after the screens have subscribed.
        val launchIntent = intent.takeIf { savedInstanceState == null }
        setContent {
            KoinContext {
                MaterialTheme(colors = lightColors(primary = PrimaryColor)) { // the accent; the tab bar takes it
                    // The sheet navigator wraps the screens' navigator, so a PlayAudio event from
                    // any screen can raise its sheet over the current stack.
                    BottomSheetNavigator { sheet ->
                        Navigator(firstScreen) { navigator ->
                            LaunchedEffect(Unit) {
                                // Only a true value acts: replaceAll drops the whole stack for
                                // LoginScreen, so back cannot return to the screens of the ended
                                // session.
                                EventBusHolder.resetEvent.collect { ended -> if (ended) navigator.replaceAll(LoginScreen()) }
                            }
                            LaunchedEffect(Unit) {
                                // Keyed on Unit, this collector starts once while the Navigator
                                // stays in composition; a NavigationEvent pushes onto the stack
                                // and a PlayAudio shows its screen in the sheet.
                                EventBusHolder.viewEvents.collect { event ->
                                    when (event) {
                                        is ViewEvent.NavigationEvent -> navigator.push(event.destination)
                                        is ViewEvent.PlayAudio -> sheet.show(event.screen)
                                    }
                                }
                            }
                            CurrentScreen()
                            // After rotation savedInstanceState is non-null, so launchIntent is
                            // null and the link or push message that opened the app is not
                            // replayed.
                            LaunchedEffect(Unit) { launchIntent?.let(::handleIntent) }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // These collectors run only while the activity is at least started and restart on each
            // return, so this code opens no other app from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { for (externalIntent in EventBusHolder.externalIntents) startExternal(externalIntent) }
                // The emitted value is ignored: each signal opens this app's own store page.
                launch { EventBusHolder.updates.collect { startExternal(ExternalIntent.PlayStore(packageName)) } }
            }
        }
        // Runs once per creation in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch { appUpdateChecker.checkForUpdate() }
    }

    /**
     * Intents for the running activity go straight to handleIntent, since the screens have
     * subscribed already.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Each start may rotate the session id and each stop touches the last-active mark, so the
        // two calls bracket every visible period.
        sessionController.rotateSessionIdIfExpired()
    }

    override fun onStop() {
        super.onStop()
        sessionController.touchLastActive()
    }

    override fun onDestroy() {
        audioPlaybackController.release()
        super.onDestroy()
    }

    /** An article link opened from outside, or the extras of a tapped push message. */
    private fun handleIntent(intent: Intent) {
        val url = intent.dataString
        // A VIEW intent with a data URL is an opened link; any other intent with extras goes to
        // the push handler; one with neither does nothing.
        when {
            intent.action == Intent.ACTION_VIEW && url != null -> deepLinkHandler.handleUrl(url)
            intent.extras != null -> deepLinkHandler.handleIntent(intent)
        }
    }

    private fun startExternal(externalIntent: ExternalIntent) {
        // The when is an expression, so it must cover every ExternalIntent case; PlayStore builds
        // its market URI from this activity's packageName, not from a field of the event.
        val intent = when (externalIntent) {
            is ExternalIntent.Phone -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${externalIntent.number}"))
            is ExternalIntent.Email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(externalIntent.email))
                .putExtra(Intent.EXTRA_SUBJECT, externalIntent.subject)
                .putExtra(Intent.EXTRA_TEXT, externalIntent.body)
            is ExternalIntent.Share -> Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, externalIntent.shareText),
                externalIntent.chooserText,
            )
            is ExternalIntent.Browser -> Intent(Intent.ACTION_VIEW, Uri.parse(externalIntent.url))
            is ExternalIntent.PlayStore -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device takes it: nothing to open.
        }
    }
}
