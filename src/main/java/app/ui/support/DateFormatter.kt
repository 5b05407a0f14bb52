/*
 * Formats dates as upper-cased text in the app locale: a given Date in short day-month-year form,
 * or today's date in the system default time zone in long form. Each call builds a new formatter.
 */
package app.ui.support

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.todayIn
import localization.appLocale
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date

abstract class DateFormatter {

    companion object {

        fun formatShortDate(date: Date): String {
            return SimpleDateFormat("d MMM yyyy", appLocale())
                .format(date)
                .uppercase()
        }

        fun formatLongToday(): String {
            return Clock.System.todayIn(TimeZone.currentSystemDefault())
                .toJavaLocalDate()
                .format(DateTimeFormatter.ofPattern("d. MMMM yyyy", appLocale()))
                .uppercase()
        }
    }
}
