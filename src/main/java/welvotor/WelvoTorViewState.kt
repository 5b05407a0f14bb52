/*
 * Immutable screen state; every field defaults to an empty string.
 */
package welvotor

data class WelvoTorViewState(
    val imageUrl: String = "",
    val label: String = "",
    val title: String = "",
    val authors: String = ""
)
