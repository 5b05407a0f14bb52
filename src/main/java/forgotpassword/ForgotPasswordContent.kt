/*
 * A stateless screen: it draws a ForgotPasswordState and reports every action through the
 * callbacks, keeping only a focus requester and the scroll position itself. The top bar sits in
 * the outer column and stays put. Below it, the inner column, padded 24dp at the sides, scrolls
 * the title, body, address field, send button and the three links.
 */
package forgotpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import dk.dorvarel.R
import sharedcomponents.AppTopBar
import sharedcomponents.InformationTextField
import sharedcomponents.PrimaryButton
import sharedcomponents.TextButton
import theme.AppTypography
import theme.ArticleColors
import theme.BackgroundColor
import theme.BodyTextColor
import theme.TitleColor

/**
 * The e-mail step of the log-in by code: the address field ([onChangeEmail]; focusing it clears the error,
 * [onClearError]), the send-code button ([requestCode]), the help page ([onHelpClick]) and the support
 * e-mail and phone links.
 */
@Composable
fun ForgotPasswordContent(
    state: ForgotPasswordState,
    onBack: () -> Unit,
    requestCode: () -> Unit,
    onHelpClick: () -> Unit,
    onChangeEmail: (String) -> Unit,
    onClearError: () -> Unit,
    onSupportEmail: () -> Unit,
    onSupportPhone: () -> Unit,
) {
    // Remembered so the field keeps the same requester across recompositions; nothing in this
    // function calls it.
    val emailFocus = remember { FocusRequester() }
    // The outer column does not scroll, so only the content below the top bar moves.
    Column(modifier = Modifier.background(BackgroundColor).fillMaxSize()) {
        AppTopBar(title = null, onBackClick = onBack)
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = stringResource(R.string.forgotPasswordTitle), color = TitleColor, style = AppTypography.headline)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(R.string.forgotPasswordBody), color = BodyTextColor, style = AppTypography.body)
            Spacer(modifier = Modifier.height(24.dp))
            // hasError switches the field's error look and emailError is the text under it;
            // isWarning is always false here, and the error is cleared only when focus is gained,
            // not when it is lost.
            InformationTextField(
                label = stringResource(R.string.loginEmailLabel),
                hint = stringResource(R.string.loginEmailHint),
                errorText = state.emailError,
                isWarning = false,
                isError = state.hasError,
                onValueChange = onChangeEmail,
                onFocusedChanged = { if (it.isFocused) onClearError() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                focusRequester = emailFocus,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // While a request is in flight the spinner takes the button's place, so this button
            // cannot send a second request until isLoading turns false.
            if (state.isLoading) {
                CircularProgressIndicator(color = ArticleColors.accent())
            } else {
                PrimaryButton(text = stringResource(R.string.forgotPasswordSendCode), onClick = requestCode)
            }
            Spacer(modifier = Modifier.height(24.dp))
            // These links have no onClick parameter; their taps come through Modifier.clickable.
            TextButton(
                text = stringResource(R.string.forgotPasswordHelp),
                modifier = Modifier.clickable { onHelpClick() },
                color = ArticleColors.linkColor
            )
            Spacer(modifier = Modifier.height(16.dp))
            TextButton(
                text = stringResource(R.string.contactSupportEmail),
                modifier = Modifier.clickable { onSupportEmail() },
                color = ArticleColors.linkColor
            )
            Spacer(modifier = Modifier.height(16.dp))
            TextButton(
                text = stringResource(R.string.contactSupportPhone),
                modifier = Modifier.clickable { onSupportPhone() },
                color = ArticleColors.linkColor
            )
            // The 48dp tail lets the last link scroll clear of the bottom edge.
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}
