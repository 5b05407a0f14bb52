package validation

import android.util.Patterns

/** Whether this text has the form of an e-mail address (the platform's e-mail pattern). */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
