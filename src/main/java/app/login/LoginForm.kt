/*
 * Lays out the login screen as a stateless composable. Error texts and flags come from
 * LoginViewState, typed text leaves through onEmailChange and onPasswordChange, and each button
 * only reports its click, so validation and sign-in happen in the caller. The column scrolls,
 * which keeps the lower buttons reachable when the keyboard or a small screen cuts it short.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dk.dorvarel.R
import sharedcomponents.BrandLogo
import sharedcomponents.InformationTextField
import sharedcomponents.PrimaryButton
import sharedcomponents.TextButton
import theme.AppTypography
import theme.ArticleColors
import theme.BackgroundColor
import theme.TitleColor

/**
 * The login form: e-mail and password fields with the error texts of [state], the log-in button
 * ([onLoginClick]), the link to log in with a code sent by e-mail ([onLoginWithCodeClick]) and the link to the
 * sign-up page ([onRegisterClick]).
 */
@Composable
fun LoginForm(
    state: LoginViewState,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onLoginClick: () -> Unit,
    onLoginWithCodeClick: () -> Unit,
    onRegisterClick: () -> Unit,
) {
    // Remembered so each field keeps the same FocusRequester across recompositions. In this
    // function they are only handed to the fields, and nothing here moves focus between them.
    val emailFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    // The background comes before statusBarsPadding, so its colour also fills behind the status
    // bar, while the horizontal padding sits inside the scrolled content.
    Column(
        modifier = Modifier
            .background(BackgroundColor)
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // From the top: 64 dp, logo, 32 dp, title, 24 dp, e-mail, 16 dp, password, 24 dp, button,
        // 24 dp, code link, 16 dp, sign-up link, and 48 dp at the end of the scroll.
        Spacer(modifier = Modifier.height(64.dp))
        BrandLogo()
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = stringResource(R.string.loginTitle), color = TitleColor, style = AppTypography.headline)
        Spacer(modifier = Modifier.height(24.dp))
        // Focus changes are ignored here (an empty onFocusedChanged), unlike the code screen,
        // where focusing the field clears its error.
        InformationTextField(
            label = stringResource(R.string.loginEmailLabel),
            hint = stringResource(R.string.loginEmailHint),
            errorText = state.emailErrorText,
            isWarning = false,
            isError = state.showEmailError,
            onValueChange = onEmailChange,
            onFocusedChanged = {},
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            focusRequester = emailFocus,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // PasswordVisualTransformation masks only what is drawn; onPasswordChange still receives
        // the plain typed text.
        InformationTextField(
            label = stringResource(R.string.loginPasswordLabel),
            hint = stringResource(R.string.loginPasswordHint),
            errorText = state.passwordErrorText,
            isWarning = false,
            isError = state.showPasswordError,
            onValueChange = onPasswordChange,
            onFocusedChanged = {},
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            focusRequester = passwordFocus,
        )
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButton(text = stringResource(R.string.loginTextButton), onClick = onLoginClick)
        Spacer(modifier = Modifier.height(24.dp))
        // The two links differ only in text and callback; their click comes from the clickable
        // modifier, not from an onClick parameter.
        TextButton(
            text = stringResource(R.string.loginWithCode),
            modifier = Modifier.clickable { onLoginWithCodeClick() },
            color = ArticleColors.linkColor
        )
        Spacer(modifier = Modifier.height(16.dp))
        TextButton(
            text = stringResource(R.string.loginRegister),
            modifier = Modifier.clickable { onRegisterClick() },
            color = ArticleColors.linkColor
        )
        Spacer(modifier = Modifier.height(48.dp))
    }
}
