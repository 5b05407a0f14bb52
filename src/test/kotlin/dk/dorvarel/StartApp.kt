/*
 * Runs the app once under Robolectric on a 400 by 780 dp screen with native graphics, so drawing
 * the window gives real pixels. It waits for the app to settle, then walks the shown screen's
 * semantics tree, printing one indented line per labelled node. Finally it draws the decor view
 * into a bitmap and saves it as a PNG.
 */
package dk.dorvarel

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host part of the README's start command (`mvn -Pstart test`): starts the API replacement (stubs/server)
 * and points the app at it, lets Robolectric create the Application and launch the launcher activity, lets it
 * settle, prints the texts and controls of the screen it shows and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
class StartApp {
    /**
     * Koin is stopped outermost, and the host setup runs before the compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val koin = StopKoinRule()
    @get:Rule(order = 1) val playback = HostRule()
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // The 30 rounds take about 3 s, since answers from the API replacement arrive on other
        // threads and waitForIdle alone may return before them.
        repeat(30) { Thread.sleep(100); compose.waitForIdle() }
        // The unmerged tree keeps each node's own text and actions instead of folding children
        // into their parents.
        val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        println("== Screen of ${compose.activity.javaClass.simpleName} (API replacement at ${TestApi.server.baseUrl})")
        print(root, 0)
        val file = File("target/screen.png")
        val view = compose.activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(picture)) }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Picture: ${file.absolutePath}")
    }

    /**
     * A node is printed only when it has at least one label, and depth grows only under a printed
     * node. For example, an unlabelled Row at depth 1 holding the text Play lets that text print
     * at depth 1, not 2.
     */
    private fun print(node: SemanticsNode, depth: Int) {
        val c = node.config
        val words = listOfNotNull(
            c.getOrNull(SemanticsProperties.Role)?.let { "[$it]" },
            c.getOrNull(SemanticsProperties.EditableText)?.let { "field \"$it\"" },
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "\"$it\"" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            c.getOrNull(SemanticsProperties.ToggleableState)?.let { "state=$it" },
            "clickable".takeIf { c.contains(SemanticsActions.OnClick) },
        )
        if (words.isNotEmpty()) println("  ".repeat(depth) + words.joinToString(" "))
        node.children.forEach { print(it, depth + if (words.isEmpty()) 0 else 1) }
    }

    companion object {
        /**
         * Runs before the Application is created, so the API URL properties are already set when
         * Koin builds its clients.
         */
        @JvmStatic @BeforeClass fun startApi() {
            TestApi.start()
        }
    }
}
