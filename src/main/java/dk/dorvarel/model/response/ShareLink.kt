/*
 * Wraps a single link string, the only field this response carries.
 */
package dk.dorvarel.model.response

data class ShareLink(
    val link: String
)
