package localization

import java.util.Locale

private val danish = Locale("da", "DK")

/**
 * The locale of the app's texts and dates: Danish.
 */
fun appLocale(): Locale = danish
