/*
 * Immutable state for the code screen; defaults describe an empty form with no errors.
 */
package app.forgotpassword

data class ForgotPasswordCodeViewState(
    val mailValue: String = "",
    val verifyCodeValue: String = "",
    val isVerifyCodeError : Boolean = false,
    val isHapticFeedback : Boolean = false,
    val verifyCodeErrorText : String = "",
)
