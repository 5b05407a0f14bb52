package theme

import androidx.compose.ui.graphics.Color

// The app's palette: dark text on light backgrounds and one accent. Every colour the screens name
// below is one of these.
private val Ink = Color(0xFF1C1B1F)       // text and icons (17:1 on White)
private val Slate = Color(0xFF5D5A66)     // secondary text (6.7:1 on White)
private val Plum = Color(0xFF590963)      // accent: buttons, links, labels, progress (white text on it 12.8:1)
private val White = Color(0xFFFFFFFF)     // screen background, text on the accent
private val Mist = Color(0xFFF3F1F5)      // cards, rows, player bars
private val Line = Color(0xFFDDDAE2)      // dividers, progress tracks
private val Outline = Color(0xFF75727D)   // borders, hints (4.7:1 on White)
private val Alert = Color(0xFFB3261E)     // errors
private val Lilac = Color(0xFFBE9CC4)     // unselected tabs on the accent (5.3:1 on Plum)
private val Caution = Color(0xFF8F5300)   // warnings and field messages (6.2:1 on White)

/** Colours under the names the screens use. Functions are also reachable from Java as statics returning the packed long. */
object ArticleColors {
    val linkColor = Plum
    val color590963 = Plum
    val divider = Line
    val itemBackground = Mist
    val listBackground = White
    val screenBackground = White
    val primaryText = Ink
    val secondaryText = Slate

    fun accent() = Plum
    fun background() = White
    fun border() = Outline
    fun buttonTextColor() = White
    @JvmStatic @JvmName("closeIconColor") fun closeIconColor() = Ink
    fun error() = Alert
    @JvmStatic @JvmName("iconColor") fun iconColor() = Ink
    fun lineColor() = Line
    fun neutral() = Outline
    fun primary() = Ink
    fun switchChecked() = Plum
    fun switchUncheckedThumb() = White
    fun switchUncheckedTrack() = Outline
    fun text() = Ink
    fun textColor() = Ink
    fun warning() = Caution
}

val AccentColor = Plum
val Background = White
val BackgroundColor = White
fun backgroundColor() = White
val BodyTextColor = Ink
val BorderColor = Outline
val BoxBackgroundColor = Mist
val CardColor = Mist
val DividerColor = Line
val PlayerBackground = Mist
val PrimaryColor = Plum
val PrimaryText = Ink
val PrimaryTextColor = Ink
val ProgressColor = Plum
val ProgressTrackColor = Line
val QueueItemBackground = Mist
val SecondaryText = Slate
val SelectedTabColor = White // the tab bar is the accent (MainActivity's theme)
val SurfaceBackground = Mist
val TextColor = Ink
val TextHighlight = Plum
val TextPrimary = Ink
val TextSecondary = Slate
val TitleColor = Ink
val ToastBorder = Outline
val TrackBackgroundColor = Mist
val UnselectedTabColor = Lilac
