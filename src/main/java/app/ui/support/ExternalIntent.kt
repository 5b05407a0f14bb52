/*
 * A closed set of actions that leave the app, each carrying its own data: a number, a package
 * name, share text, mail fields or a URL.
 */
package app.ui.support

sealed class ExternalIntent {

    data class Phone(val number: String) : ExternalIntent()
    data class PlayStore(private val packageName: String?) : ExternalIntent()
    data class Share(val shareText: String, val chooserText: String) : ExternalIntent()
    data class Email(val email: String, val subject: String, val body: String) : ExternalIntent()
    data class Browser(val url: String) : ExternalIntent()
}
