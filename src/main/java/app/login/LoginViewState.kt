/*
 * Immutable snapshot of the login form, where the defaults describe an empty form with no errors.
 */
package app.login

data class LoginViewState(
    val emailValue : String = "",
    val passwordValue : String = "",
    val loginSuccess : Boolean = false,
    val showEmailError : Boolean = false,
    val emailErrorText : String = "",
    val showPasswordError : Boolean = false,
    val passwordErrorText : String = "",
)
