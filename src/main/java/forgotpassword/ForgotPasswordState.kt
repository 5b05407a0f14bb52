package forgotpassword

/**
 * The e-mail step of the log-in by code: the typed address, the request in flight, the error shown under
 * the field, and the help URL and support contacts last loaded from the resources.
 */
data class ForgotPasswordState(
    val email: String = "",
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val emailError: String = "",
    val url: String = "",
    val supportPhone: String = "",
    val supportEmail: String = "",
)
