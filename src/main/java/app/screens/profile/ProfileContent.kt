/*
 * Renders the profile screen from ProfileViewState plus a separate push flag, and hands every tap
 * back through a callback. The caller therefore does the loading, retrying, consent, sharing and
 * log-out. An empty profile id marks a failed read, and only the details block switches on it.
 * ProfileField gives each detail the same label-over-value layout.
 */
package app.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.dorvarel.R
import sharedcomponents.AppTopBar
import sharedcomponents.PrimaryButton
import sharedcomponents.SecondaryButton
import sharedcomponents.SwitchComponent
import sharedcomponents.TextButton
import theme.AppTypography
import theme.ArticleColors
import theme.BackgroundColor
import theme.BodyTextColor
import theme.TitleColor

/**
 * The profile: greeting, name, e-mail and subscription details, the consent settings link, the
 * push-notification toggle ([pushEnabled], [onPushToggle]), share the app ([onShareApp]) and log out
 * ([onLogOut]). A profile that could not be read shows a retry button instead of the details.
 */
@Composable
internal fun ProfileContent(
    uiState: ProfileViewState,
    pushEnabled: Boolean,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onRequestConsent: () -> Unit,
    onLogOut: () -> Unit,
    onShareApp: () -> Unit,
    onPushToggle: () -> Unit,
) {
    // Only the inner column scrolls, so the top bar stays fixed while the details, toggle and
    // buttons move under it.
    Column(modifier = Modifier.background(BackgroundColor).fillMaxSize()) {
        AppTopBar(title = stringResource(R.string.profileTitle), onBackClick = onBack)
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Example: id "" shows the failure text and Retry; any other id, even with a blank
            // name or e-mail, shows the details.
            if (uiState.id.isEmpty()) {
                Text(text = stringResource(R.string.profileLoadFailed), color = BodyTextColor, style = AppTypography.body)
                Spacer(modifier = Modifier.height(16.dp))
                PrimaryButton(text = stringResource(R.string.profileRetry), onClick = onRetry)
            } else {
                Text(text = uiState.greeting, color = TitleColor, style = AppTypography.headline)
                Spacer(modifier = Modifier.height(16.dp))
                ProfileField(stringResource(R.string.profileName), uiState.name)
                ProfileField(stringResource(R.string.profileEmail), uiState.mail)
                ProfileField(stringResource(R.string.profileSubscription), uiState.subscriptionProduct)
                // The status row shows no raw flag: subscriptionIsActive only chooses between the
                // active and inactive strings.
                ProfileField(
                    stringResource(R.string.profileSubscriptionStatus),
                    stringResource(if (uiState.subscriptionIsActive) R.string.profileSubscriptionActive else R.string.profileSubscriptionInactive)
                )
                ProfileField(stringResource(R.string.profileSubscriptionId), uiState.subscriptionId)
            }
            // These links and buttons sit outside the if, so a failed profile can still open
            // consent settings, toggle push, share the app and log out.
            Spacer(modifier = Modifier.height(16.dp))
            TextButton(
                text = stringResource(R.string.profileConsentSettings),
                modifier = Modifier.clickable { onRequestConsent() },
                color = ArticleColors.linkColor
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The new checked value is dropped and onPushToggle decides. The switch flips only
            // when the caller passes a changed pushEnabled back.
            SwitchComponent(
                text = stringResource(R.string.profilePushNotifications),
                checked = pushEnabled,
                onCheckedChange = { onPushToggle() },
            )
            Spacer(modifier = Modifier.height(24.dp))
            SecondaryButton(text = stringResource(R.string.profileShareApp), onClick = onShareApp)
            Spacer(modifier = Modifier.height(16.dp))
            PrimaryButton(text = stringResource(R.string.profileLogOut), onClick = onLogOut)
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}

/**
 * One detail row: a caption-style label in the secondary text colour over the value, then 12 dp
 * before the next row. An empty value still takes its row.
 */
@Composable
private fun ProfileField(label: String, value: String) {
    Text(text = label, color = ArticleColors.secondaryText, style = AppTypography.caption)
    Text(text = value, color = TitleColor, style = AppTypography.body)
    Spacer(modifier = Modifier.height(12.dp))
}
