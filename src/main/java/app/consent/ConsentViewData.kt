/*
 * Holds the fixed content of the consent screen. Headings, switch labels and button labels are
 * string resource ids for the view to resolve. The three expandable section texts are styled
 * AnnotatedStrings made by the private builders below. Each builder writes Danish prose, then one
 * or more provider links, then an expiry note. Each link's URL is stored as a string annotation
 * over the visible link text.
 */
package app.consent

import dk.dorvarel.R
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import theme.ArticleColors

/**
 * Each default argument is evaluated per construction, so every ConsentViewData() built without
 * arguments calls all three builders again.
 */
data class ConsentViewData(
    val necessaryExpandableContent: AnnotatedString = buildNecessaryText(),
    val functionalExpandableContent: AnnotatedString = buildFunctionalText(),
    val statisticExpandableContent: AnnotatedString = buildStatisticText(),
    val header: Int = R.string.consent_header,
    val title: Int = R.string.consent_title,
    val editTitle: Int = R.string.consent_edit_title,
    val body: Int = R.string.consent_body,
    val editBody: Int = R.string.consent_edit_body,
    val linkText: Int = R.string.consent_link_text,
    val necessarySwitchText: Int = R.string.consent_necessary_switch,
    val functionalSwitchText: Int = R.string.consent_functional_switch,
    val statisticSwitchText: Int = R.string.consent_statistic_switch,
    val necessaryButtonHeaderText: Int = R.string.consent_necessary_button_header,
    val functionalButtonHeaderText: Int = R.string.consent_functional_button_header,
    val statisticButtonHeaderText: Int = R.string.consent_statistic_button_header,
    val acceptAllText: Int = R.string.consent_accept_all,
    val acceptOnlyNecessaryText: Int = R.string.consent_accept_only_necessary,
    val acceptOnlyChosenText: Int = R.string.consent_accept_only_chosen,
    val editConsentButtonText: Int = R.string.consent_edit_button
)

// Each link is tagged with a string annotation and drawn in the link color;
// each is closed with pop() right after it, so a tap matches only the link under it.
private fun buildNecessaryText(): AnnotatedString {
   return buildAnnotatedString {
        append("De nødvendige cookies får appen til at virke.\n\nFirebase Crashlytics:\n")
        // The tag "firebasecrashlytics" with the URL as value covers everything appended until
        // pop(), including the two trailing newlines.
        pushStringAnnotation("firebasecrashlytics", "https://firebase.google.com/docs/crashlytics")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("https://firebase.google.com/docs/crashlytics\n\n")
        }
        pop()
        // This expiry line comes after pop(), so it is plain text with no annotation.
        append("Udløb: \n6 måneder\n")
    }
}


/**
 * Builds the same Crashlytics link, tag and expiry as the necessary text; only the opening
 * paragraph differs.
 */
private fun buildFunctionalText(): AnnotatedString {
    return buildAnnotatedString {
        append("Funktionelle cookies indeholder detaljerede oplysninger om dine foretrukne indstillinger og valg i appen, så vi hele tiden kan vise en version af appen, der passer til dine præferencer.\n\nFirebase Crashlytics:\n")
        pushStringAnnotation("firebasecrashlytics", "https://firebase.google.com/docs/crashlytics")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("https://firebase.google.com/docs/crashlytics\n\n")
        }
        pop()
        append("Udløb: \n6 måneder\n")
    }
}

/**
 * Builds two annotated links, tagged "tealium" and "privacy". The first is popped before the
 * "Parse.ly:" label is appended, so the two annotation ranges never overlap.
 */
private fun buildStatisticText(): AnnotatedString {
    return buildAnnotatedString {
        append("Statistiske cookies hjælper os med at forstå, hvordan og hvor meget besøgende interagerer med appen. Oplysningerne indsamles og rapporteres anonymt og hjælper os til at forbedre appens design og brugervenlighed.\n\n")
        append("Tealium:\n")
        pushStringAnnotation("tealium", "https://tealium.com/privacy")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("https://tealium.com/privacy\n\n")
        }
        pop()
        append("Parse.ly:\n")
        pushStringAnnotation("privacy", "https://www.parse.ly/privacy-policy")
        withStyle(SpanStyle(color = ArticleColors.linkColor)) {
            append("https://www.parse.ly/privacy-policy\n\n")
        }
        pop()
        append("Udløb: \n6 måneder\n")
    }
}
