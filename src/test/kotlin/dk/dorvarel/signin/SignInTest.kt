/*
 * Exercises login, code login, consent and the no-subscription screen through the app's UI against
 * the test API. The private helpers work on semantics nodes. tap finds a clickable node by its
 * text, scrolls only when it sits in a scrollable parent, clicks, and settles. type replaces the
 * text of the n-th editable field. tapWord asks the text's layout for the bounding box of a word
 * and clicks there, which reaches a link inside a longer text. nextStarted and webUrl report what
 * a tap opened outside the Compose tree.
 */
package dk.dorvarel.signin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import app.audio.SessionController
import app.audio.UserPreferences
import dk.dorvarel.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The sign-in jobs tried through the running app's UI against the API replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, to tap a link inside a text
@Config(qualifiers = "w400dp-h780dp") // a phone's screen (the no-subscription button needs the height)
class SignInTest : AppTest() {
    @Test fun activeAccountLogsInPassesConsentAndLandsOnTheTabs() {
        logIn()
        shows("Lyt")
        val prefs = inject<UserPreferences>()
        // A default logIn accepts every cookie, so both consent flags are on.
        assertTrue(prefs.isFunctionalCookiesEnabled && prefs.isStatisticalCookiesEnabled)
    }

    @Test fun emptyInvalidAndWrongFieldsShowTheirErrors() {
        settle(5)
        tap("Log ind")
        shows("Skriv din e-mailadresse")
        shows("Skriv din adgangskode")
        // Field 0 is the e-mail field and field 1 the password field.
        type(0, "anna")
        type(1, "hemmelig1")
        tap("Log ind")
        shows("E-mailadressen er ikke gyldig")
        type(0, "anna@example.org")
        type(1, "forkert")
        tap("Log ind")
        shows("Forkert e-mail eller adgangskode")
    }

    @Test fun codeLoginWithTheMailedCodeLandsOnTheTabs() {
        settle(5)
        tap("Glemt adgangskode? Log ind med en kode")
        tap("Send kode") // an error leaves the send button in place (isLoading false)
        shows("Skriv din e-mailadresse")
        type(0, "anna@example.org")
        // While the API is unavailable, sending fails with a retry message.
        api.unavailable = true
        tap("Send kode")
        shows("Koden kunne ikke sendes. Prøv igen.")
        api.unavailable = false
        tap("Send kode")
        // On the code screen the code goes into field 0, replacing the e-mail.
        type(0, api.lastCode("anna@example.org")!!)
        tap("Log ind")
        tap("Kun nødvendige")
        shows("Lyt")
        val prefs = inject<UserPreferences>()
        // Choosing only necessary cookies leaves both optional flags off.
        assertTrue(!prefs.isFunctionalCookiesEnabled && !prefs.isStatisticalCookiesEnabled)
    }

    @Test fun chosenConsentIsKeptAndSeenLater() {
        logIn(acceptConsent = false)
        tap("Om statistiske cookies")
        tapWord("Statistiske cookies hjælper", "https://www.parse.ly") // only Parse.ly's link, not Tealium's
        assertEquals("https://www.parse.ly/privacy-policy", nextStarted()?.dataString)
        // The word tap started exactly one activity.
        assertNull(nextStarted())
        compose.onAllNodes(isToggleable())[2].performScrollTo().performClick() // statistic on, functional off
        tap("Accepter valgte")
        shows("Lyt")
        val prefs = inject<UserPreferences>()
        assertTrue(!prefs.isFunctionalCookiesEnabled && prefs.isStatisticalCookiesEnabled)
        val session = inject<SessionController>() // what MainActivity asks for its first screen
        assertTrue(session.isLoggedIn() && session.isTermsAccepted())
    }

    @Test fun inactiveAccountLandsOnNoSubscriptionAndGoesBackToLogin() {
        logIn("bo@example.org", "hemmelig2", acceptConsent = false)
        shows("Intet aktivt abonnement")
        // The e-mail link opens a SENDTO intent with the service address.
        tapWord("Kontakt vores kundeservice", "e-mail")
        nextStarted()!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("kundeservice@publisher.example", it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        }
        tapWord("Kontakt vores kundeservice", "telefon")
        assertEquals("tel:+4570000000", nextStarted()!!.dataString)
        tap("Tilbage til log ind")
        shows("Glemt adgangskode? Log ind med en kode")
        tap("Glemt adgangskode? Log ind med en kode")
        type(0, "bo@example.org")
        tap("Send kode")
        type(0, api.lastCode("bo@example.org")!!)
        tap("Log ind")
        shows("Intet aktivt abonnement")
        tap("Tilbage til log ind") // from the code screen too: the login screen, not the code screen
        shows("Glemt adgangskode? Log ind med en kode")
    }

    @Test @Config(qualifiers = "w320dp-h470dp") // a small phone: the text scrolls, the button stays on screen
    fun noSubscriptionKeepsItsBackButtonOnASmallScreen() {
        logIn("bo@example.org", "hemmelig2", acceptConsent = false)
        // The button must be inside the visible screen, not just present in the tree.
        compose.onNode(hasText("Tilbage til log ind") and hasClickAction()).assertIsDisplayed()
        tap("Tilbage til log ind")
        shows("Glemt adgangskode? Log ind med en kode")
    }

    @Test fun helpAndRegisterPagesOpen() {
        settle(5)
        tap("Opret konto")
        // The register button opens its page in the app's WebView.
        assertEquals("https://publisher.example/opret-konto", webUrl())
        compose.onNodeWithContentDescription("Tilbage").performClick()
        settle()
        tap("Glemt adgangskode? Log ind med en kode")
        tap("Hjælp til login")
        assertEquals("https://publisher.example/hjaelp", webUrl())
    }

    @Test fun policyPageOpensFromConsent() {
        logIn(acceptConsent = false)
        // The policy link opens in the WebView, and back returns to the consent screen.
        tap("Læs vores privatlivspolitik")
        assertEquals("https://publisher.example/privatlivspolitik", webUrl())
        compose.onNodeWithContentDescription("Tilbage").performClick()
        settle()
        shows("Accepter valgte")
    }

    private fun shows(text: String) {
        // Checks only that the text exists. It does not check whether it is visible.
        compose.onNode(hasText(text)).assertExists()
    }

    private fun tap(text: String) {
        val node = compose.onNode(hasText(text) and hasClickAction())
        // performScrollTo fails on a node with no scrollable ancestor, so it runs only when there
        // is one.
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performClick()
        settle()
    }

    private fun type(field: Int, text: String) {
        // Replacement overwrites whatever an earlier type left in the field.
        compose.onAllNodes(hasSetTextAction())[field].performTextReplacement(text)
    }

    /** Taps [word] inside the clickable text that starts with [start] (its annotated links). */
    private fun tapWord(start: String, word: String) {
        // The unmerged tree reaches the text node itself, and it is matched on a substring of its
        // start.
        val node = compose.onNode(hasText(start, substring = true), useUnmergedTree = true).performScrollTo()
        val layouts = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the node's text layout.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Takes the box of the word's second character, so the click lands inside the link. For
        // example, a word starting at index 10 uses the box of index 11.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.indexOf(word) + 1)
        node.performTouchInput { click(box.center) }
        settle()
    }

    /**
     * Each call takes the next started activity from the queue and returns null when none is left.
     */
    private fun nextStarted(): Intent? = shadowOf(compose.activity.application).nextStartedActivity

    private fun webUrl(): String? {
        // A depth-first search that returns the first WebView in the activity's views.
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        return find(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }
}
