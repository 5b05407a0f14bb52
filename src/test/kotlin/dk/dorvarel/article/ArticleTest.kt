/*
 * Drives the Read tab and the article screen with Compose test calls on Robolectric, with
 * ScriptsWebView as the WebView's shadow so every evaluated script is recorded. The shadow never
 * loads pages, so the helpers find the WebView in the activity's view tree and call its
 * WebViewClient themselves: page started, page finished and link taps. Each of these calls runs on
 * the UI thread and then settles. Tests then read the loaded URL, the extra headers, the recorded
 * scripts, started intents and the API replacement's request log. page() needs an opened article,
 * since it fails on a null assertion when no WebView is in the tree.
 */
package dk.dorvarel.article

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import app.article.PlayToggleBridge
import app.audio.AudioPlaybackController
import app.audio.UserPreferences
import dk.dorvarel.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView keeps only the last script the app evaluates; this one keeps them all. */
@Implements(WebView::class)
class ScriptsWebView : ShadowWebView() {
    /**
     * Scripts are kept in the order they were evaluated, and buttonState reads the last matching
     * one, so that order matters.
     */
    val scripts = mutableListOf<String>()

    @Implementation
    public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // The super call keeps ShadowWebView's own bookkeeping, so its other accessors still work.
        super.evaluateJavascript(script, callback)
    }
}

/** The Read tab and the article screen, used as a new user would after logging in. */
@Config(qualifiers = "w400dp-h2000dp", shadows = [ScriptsWebView::class])
class ArticleTest : AppTest() {
    private val first = "Morgenbriefing: det skal du vide i dag" // a1, with audio; its page links to a2
    private val site get() = api.baseUrl.removeSuffix("api/")
    /**
     * Matches a clickable node with no text and no non-blank content description; an absent
     * description becomes an empty list, for which all() is true. This reaches the icon-only
     * profile button on the Read tab and the item menu button on the article screen.
     */
    private val wordless = hasClickAction() and SemanticsMatcher("no words") {
        it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().all(String::isBlank)
    }

    private fun openReadTab() {
        logIn()
        compose.onNodeWithText("Læs").performClick()
        settle()
    }

    /** Opens [first] from the Read tab; with [load] its page also starts and finishes as the WebView reports it. */
    private fun openArticle(load: Boolean = true): WebView {
        openReadTab()
        compose.onNodeWithText(first).performClick()
        settle()
        // Started comes before finished, as a real load reports them; the test that passes load =
        // false fires them itself to check the screen in between.
        return page().also { if (load) it.started().finished() }
    }

    private fun page(): WebView {
        // Depth-first search from the decor view that returns the first WebView it meets.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(compose.activity.window.decorView)!!
    }

    private val WebView.shadow get() = Shadow.extract<ScriptsWebView>(this)
    /**
     * The shadow's last loaded URL stands in as the page's URL, and no favicon is passed.
     */
    private fun WebView.started() = apply { onUi { shadow.webViewClient.onPageStarted(this, shadow.lastLoadedUrl, null) } }
    private fun WebView.finished() = apply { onUi { shadow.webViewClient.onPageFinished(this, shadow.lastLoadedUrl) } }
    /**
     * Delivers a tapped link as the client would get it: a main-frame GET with a user gesture. The
     * return value is ignored, and tests check the loaded URL or the started intent instead.
     */
    private fun WebView.click(url: String) = onUi { shadow.webViewClient.shouldOverrideUrlLoading(this, request(url)) }
    /**
     * Takes the text between the first "('" and the next "'" of the last script naming
     * setButtonPlayState: "setButtonPlayState('pause')" gives "pause". Throws
     * NoSuchElementException if no such script has been evaluated yet.
     */
    private fun WebView.buttonState() =
        shadow.scripts.last { "setButtonPlayState" in it }.substringAfter("('").substringBefore("'")

    /**
     * WebViewClient callbacks are made on the UI thread, as the platform makes them, and the
     * settle lets the app react before the test reads anything.
     */
    private fun onUi(action: () -> Unit) {
        compose.runOnUiThread(action)
        settle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // The condition is checked before each settle, so one that already holds returns without
        // settling; after 100 settles the test fails.
        repeat(100) { if (done()) return else settle(1) }
        fail("not $what")
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Nodes drawn transparent: Modifier.alpha(a) leaves a graphics layer only for a != 1. */
    private fun transparentNodes() = compose.onAllNodes(SemanticsMatcher("alpha 0") { node ->
        node.layoutInfo.getModifierInfo().any { info ->
            (info.modifier as? InspectableValue)?.inspectableElements?.any { it.name == "alpha" && it.value == 0f } == true
        }
    }, useUnmergedTree = true).fetchSemanticsNodes().size

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call reads the next
     * started activity, or null if there is none.
     */
    private fun browserIntent() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    @Test fun readTabShowsTheSectionsAndRefreshes() {
        openReadTab()
        // single (large image, label), vertical rows (section label, small images left/right, card without image)
        listOf(first, "NYHEDER", "Seneste nyt", "Havnebadet åbner en måned tidligt", "Byrådet vedtager budget for næste år",
            "Ny cykelsti på broen åbner i maj", "Den nye skole i bydelen indvies", "Kultur",
            "Tre lokale bands spiller fra klokken 14.", "Lyt med").forEach { compose.onNodeWithText(it).assertExists() }
        // the horizontal section is one carousel
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and
            hasAnyDescendant(hasText("Vejret i weekenden: sol og let vind")) and
            hasAnyDescendant(hasText("Markedsdag på torvet trækker tusinder"))).assertExists()
        // audio badge: the image cards of the articles with audio (a1, a6, a8)
        val icon = with(compose.density) { 24.dp.toPx() } // the badge's glyph is 16 dp, the other icons 24 dp and up
        assertEquals(3, compose.onAllNodes(SemanticsMatcher("badge") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Image && it.size.width < icon
        }, useUnmergedTree = true).fetchSemanticsNodes().size)

        // The count is taken first, so the swipe is checked to add exactly one load, however many
        // the opening caused.
        val loads = api.requests().count { it == "GET /api/page/articles 200" }
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performTouchInput { swipeDown() }
        settle()
        assertEquals(loads + 1, api.requests().count { it == "GET /api/page/articles 200" })
    }

    @Test fun emptyViewReloads() {
        logIn()
        // The API is down before the tab is first opened, so its first load fails and shows the
        // empty view.
        api.unavailable = true
        compose.onNodeWithText("Læs").performClick()
        settle()
        compose.onNodeWithText("Ingen artikler").assertExists()
        api.unavailable = false
        compose.onNodeWithText("Indlæs igen").performClick()
        settle()
        compose.onNodeWithText(first).assertExists()
    }

    @Test fun profileButtonOpensTheProfile() {
        openReadTab()
        // onNode needs exactly one match, so a second icon-only clickable on this screen would
        // fail the test.
        compose.onNode(wordless).performClick()
        settle()
        compose.onNodeWithText("Profil").assertExists()
    }

    @Test fun articleOpensWithTheTokenAndConsentAndShowsOnceLoaded() {
        // With load = false no client callback has fired, so the URL and the headers are those of
        // the first load request.
        val page = openArticle(load = false)
        assertEquals("${site}articles/morgenbriefing.html", page.shadow.lastLoadedUrl)
        val token = inject<UserPreferences>().accessToken
        assertTrue(token.isNotBlank())
        assertEquals(mapOf("Authorization" to "Bearer $token"), page.shadow.lastAdditionalHttpHeaders)
        page.started()
        assertEquals(1, transparentNodes()) // hidden while loading
        page.finished()
        assertEquals(0, transparentNodes())
        assertTrue("javascript:var inf_consent = {necessary: true, functional: true, statistic: true, marketing: undefined}" in page.shadow.scripts)
        assertEquals("pause", page.buttonState())
    }

    @Test fun playButtonOnThePageStartsAndPausesTheArticle() {
        val page = openArticle()
        assertTrue("Android.togglePlayState()" in page.shadow.lastLoadedUrl) // the hook the page's button calls
        // The object the app registered under the JavaScript name "Android".
        val bridge = page.shadow.getJavascriptInterface("Android") as PlayToggleBridge
        val audio = inject<AudioPlaybackController>().state
        bridge.togglePlayState() // as the page's script does, off the main thread
        waitFor("playing") { audio.value.isPlaying }
        assertEquals("a1" to "play", audio.value.item?.itemId to page.buttonState())
        bridge.togglePlayState()
        waitFor("paused") { !audio.value.isPlaying }
        assertFalse(host.service.get().sessions.single().player.playWhenReady) // paused (the player itself)
        assertEquals("pause", page.buttonState())
    }

    @Test fun linksOpenArticlesInTheAppAndOtherPagesInTheBrowser() {
        val page = openArticle()
        page.click("https://example.org/")
        browserIntent().let { assertEquals(Intent.ACTION_VIEW to "https://example.org/", it.action to it.dataString) }
        page.click("${site}articles/gone.html") // on the article host but no article: the browser too
        assertEquals("${site}articles/gone.html", browserIntent().dataString)
        page.click("${site}articles/havnebad-aabner.html")
        // The WebView is looked up again, so the check holds whether the screen keeps its WebView
        // or makes a new one.
        assertEquals("${site}articles/havnebad-aabner.html", page().shadow.lastLoadedUrl)
        compose.onNodeWithContentDescription("Tilbage").performClick() // back: the page the link was on
        settle()
        assertEquals("${site}articles/morgenbriefing.html", page().shadow.lastLoadedUrl)
    }

    @Test fun itemMenuOpens() {
        openArticle()
        compose.onNode(wordless).performClick()
        settle()
        compose.onNodeWithText("Afspil som næste").assertExists()
        compose.onNodeWithText(first).assertExists()
    }
}
