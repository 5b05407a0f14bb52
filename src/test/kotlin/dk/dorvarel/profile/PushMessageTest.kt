/*
 * Checks push messages and outside links end to end. tapMessage feeds a message to the messaging
 * service and takes the intent of the single notification it posts. It checks that this intent
 * targets MainActivity and delivers it to the running activity as a tap would. articlePage then
 * finds the WebView in the view tree and reports the last URL it loaded. The tests cover a
 * message's page field choosing the Listen tab, the article view or the sound sheet, a new push
 * token reaching the API, and an article link opening from outside the app.
 */
package dk.dorvarel.profile

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.audio.UserPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import dk.dorvarel.AppTest
import dk.dorvarel.MainActivity
import dk.dorvarel.managers.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushMessageTest : AppTest() {
    /**
     * The service is built and created lazily, once per test, after the app has started.
     */
    private val service by lazy { Robolectric.buildService(FirebaseNotificationService::class.java).create().get() }

    /**
     * Article pages sit next to the API path. For example, a base of host/api/ turns page x into
     * host/articles/x.html.
     */
    private fun articleUrl(page: String) = api.baseUrl.removeSuffix("api/") + "articles/$page.html"

    /** Delivers a message as the messaging system does, then taps the notification it shows. */
    private fun tapMessage(page: String, url: String? = null) {
        // The bundle uses the keys of the messaging wire format. Here "page" picks the
        // destination, and the content URL is added only when one is given.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "m-$page")
            putString("gcm.notification.title", "Nyhed")
            putString("gcm.notification.body", page)
            putString("page", page)
            url?.let { putString("contentURL", it) }
        }))
        // single() fails unless exactly one notification is showing at that moment.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        deliver(tap)
    }

    /** The page the article screen's WebView loads. */
    private fun articlePage(): String? {
        fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        var url: String? = null
        // Views are read on the UI thread. If there are several WebViews, the last one found in
        // depth-first order counts, and the result is null when there is none.
        compose.runOnUiThread { url = webViews(compose.activity.window.decorView).lastOrNull()?.let { shadowOf(it).lastLoadedUrl } }
        return url
    }

    @Test fun aTappedMessageOpensItsTabArticleOrSoundSheet() {
        logIn()
        compose.onNodeWithText("Læs").performClick()
        settle(3)
        tapMessage("audioTab")
        // An audioTab message selects the Listen tab, even though the Read tab was open before.
        compose.onNodeWithText("Lyt").assertIsSelected()
        tapMessage("articleRead", articleUrl("morgenbriefing"))
        assertEquals(articleUrl("morgenbriefing"), articlePage())
        tapMessage("articleAudio", articleUrl("cykelsti-paa-broen"))
        // An articleAudio message opens the sound sheet with the article's title.
        compose.onNodeWithText("Lyt til artiklen").assertExists()
        compose.onNodeWithText("Ny cykelsti på broen åbner i maj").assertExists()
    }

    @Test fun aNewPushTokenIsRegisteredWithTheApi() {
        logIn()
        val old = inject<UserPreferences>().pushToken
        // The messaging system hands out a new token (the stand-in keeps its token with the Firebase app's data).
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", 0).edit().clear().commit()
        // With the stored ID data cleared, the messaging library hands out a different token.
        val token = FirebaseMessaging.getInstance().token.result
        service.onNewToken(token)
        settle()
        // The service registers the new token for the logged-in account, and the old token is no
        // longer listed.
        assertTrue(token in api.pushTokens("anna@example.org"))
        assertFalse(old in api.pushTokens("anna@example.org"))
    }

    @Test fun anArticleLinkFromOutsideOpensTheArticle() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://publisher.example/artikel/1"))
        // The manifest's intent filter must send the publisher's article links to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        logIn()
        deliver(Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl("havnebad-aabner") + "?utm_source=mail")))
        // The loaded page drops the link's query string.
        assertEquals(articleUrl("havnebad-aabner"), articlePage())
    }
}
