package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles (system font). The styles carry no colour, so text takes its caller's colour or
 * the content colour (e.g. white on an accent button). The screens name the same set as appTypography,
 * in property and in call form; those names all lead here.
 */
object AppTypography {
    val headline = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 26.sp, lineHeight = 32.sp)
    val header = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 28.sp)
    val title = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 18.sp, lineHeight = 24.sp)
    val smallHeader = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 21.sp)
    val body = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 22.sp)
    val smallBody = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
    val button = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 20.sp)
    val label = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.SemiBold, fontSize = 12.sp, lineHeight = 16.sp, letterSpacing = 0.5.sp)
    val caption = TextStyle(fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)

    val heading = header
    val title2 = header
    val sectionTitle = header
    val sectionLabel = label
    val subhead3 = smallBody
    val expandableBody = smallBody
    val labelLarge = button
    val bodyLarge = body
    val typography get() = this

    fun typography() = this
    fun styles() = this
    fun headline() = headline
    fun sectionTitle() = sectionTitle
    fun body() = body
    fun caption() = caption
    fun buttonStyle() = button
}

val appTypography = AppTypography
