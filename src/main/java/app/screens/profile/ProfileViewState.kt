package app.screens.profile

/**
 * State holder for the ProfileScreen.
 */
internal data class ProfileViewState(
    val greeting: String = "",
    val id: String = "",
    val name: String = "",
    val mail: String = "",
    val isActive: Boolean = true,
    val subscriptionIsActive: Boolean = true,
    val subscriptionId: String = "",
    val subscriptionProduct: String = "",
    val pushPermission: Boolean = false,
)
