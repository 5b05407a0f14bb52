/*
 * Describes what a web view should load: a bare url, or a url together with request headers.
 */
package app.article

public sealed class WebContent {
    public abstract val url: String

    public data class Url(override val url: String) : WebContent()

    public data class UrlWithHeaders(override val url: String, val headers: Map<String, String>) : WebContent()
}
