/*
 * Draws the screen where the user types the code sent to them and submits it, as a stateless
 * composable. Everything shown comes from ForgotPasswordCodeViewState and every action leaves
 * through a callback, so the caller owns the code text, the error flags and the haptic trigger. It
 * also vibrates each time the haptic flag turns true.
 */
package app.forgotpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.audio.SmsRetrieverUserConsentBroadcast
import dk.dorvarel.R
import sharedcomponents.PrimaryButton
import sharedcomponents.TextButton
import theme.AppTypography
import theme.ArticleColors
import theme.BackgroundColor
import theme.BodyTextColor
import theme.TitleColor

/**
 * The code step of the log-in by code: the code field ([onCodeChange]; focusing it clears the error,
 * [onClearError]), the log-in button that verifies the code ([onSubmitCode]) and the link that sends a new
 * code ([onResendCode]). A code received by SMS fills the field ([onUpdateCode]) once the user allows it.
 */
@Composable
fun ForgotPasswordCodeContent(
    state: ForgotPasswordCodeViewState,
    onSubmitCode: () -> Unit,
    onResendCode: () -> Unit,
    onCodeChange: (String) -> Unit,
    onClearError: () -> Unit,
    onUpdateCode: (String) -> Unit,
) {
    // Read during composition, because a CompositionLocal can't be read inside the LaunchedEffect
    // coroutine.
    val hapticFeedback = LocalHapticFeedback.current
    // A failed submit sets the flag; the next edit clears it.
    LaunchedEffect(state.isHapticFeedback) {
        // The effect restarts whenever the flag changes. False to true vibrates once, true to
        // false does nothing, and a flag that stays true over recompositions does not vibrate
        // again.
        if (state.isHapticFeedback) hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
    // The first callback argument is ignored; only the code text is passed on.
    SmsRetrieverUserConsentBroadcast { _, smsCode -> onUpdateCode(smsCode) }

    Column(
        modifier = Modifier
            .background(BackgroundColor)
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(64.dp))
        Text(text = stringResource(R.string.verifyCodeTitle), color = TitleColor, style = AppTypography.headline)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = stringResource(R.string.verifyCodeBody), color = BodyTextColor, style = AppTypography.body)
        Spacer(modifier = Modifier.height(24.dp))
        // The field shows state.verifyCodeValue only, so typed text appears after the caller feeds
        // it back into the state. The Number keyboard type picks the on-screen keyboard but
        // doesn't filter pasted characters. Only gaining focus clears the error; losing it does
        // nothing.
        OutlinedTextField(
            value = state.verifyCodeValue,
            onValueChange = onCodeChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { if (it.isFocused) onClearError() },
            label = { Text(stringResource(R.string.verifyCodeLabel)) },
            isError = state.isVerifyCodeError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The caption depends on the text alone, not on isVerifyCodeError: an error flag with
        // empty text gives a red outline and no caption.
        if (state.verifyCodeErrorText.isNotEmpty()) {
            Text(text = state.verifyCodeErrorText, color = ArticleColors.error(), style = AppTypography.caption)
        }
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButton(text = stringResource(R.string.loginTextButton), onClick = onSubmitCode)
        Spacer(modifier = Modifier.height(24.dp))
        TextButton(
            text = stringResource(R.string.verifyCodeResend),
            modifier = Modifier.clickable { onResendCode() },
            color = ArticleColors.linkColor
        )
        Spacer(modifier = Modifier.height(48.dp))
    }
}
