/*
 * Provides two fixed composable lambdas for the login UI: a form rendered against a default
 * LoginViewState whose callbacks do nothing, and the login button label.
 */
package app.login

import dk.dorvarel.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import theme.AppTypography
import theme.ArticleColors

object LoginComposables {

    /**
     * The empty callbacks mean typing or tapping in this form changes nothing; it only shows the
     * initial LoginViewState.
     */
    val fieldsContent: @Composable () -> Unit = @Composable {
        LoginForm(
            state = LoginViewState(),
            onEmailChange = {},
            onPasswordChange = {},
            onLoginClick = {},
            onLoginWithCodeClick = {},
            onRegisterClick = {},
        )
    }

    /**
     * Declared with a RowScope receiver so it can be passed where a Row-scoped slot is expected,
     * such as a button's content.
     */
    val buttonContent: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            color = ArticleColors.buttonTextColor(),
            text = stringResource(R.string.loginTextButton),
            style = AppTypography.typography().buttonStyle(),
        )
    }
}
