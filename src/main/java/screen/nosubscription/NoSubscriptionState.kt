package screen.nosubscription

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import theme.ArticleColors

/**
 * The support number and address last loaded for an intent, and the contact text whose "mail" and
 * "phone" annotated words open them.
 */
data class NoSubscriptionState(
    val number: String = "",
    val email: String = "",
    val text: AnnotatedString = buildContactText(),
)

private fun buildContactText(): AnnotatedString {
    return buildAnnotatedString {
        append("Kontakt vores kundeservice på ")
        pushStringAnnotation("mail", "mail")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("e-mail")
        }
        pop()
        append(" eller ")
        pushStringAnnotation("phone", "phone")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("telefon")
        }
        pop()
        append(", hvis du mener, at du har et abonnement.")
    }
}
