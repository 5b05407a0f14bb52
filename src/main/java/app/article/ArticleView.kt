/*
 * Builds the article page: a top bar with back and menu buttons above a web view. The web view
 * loads the given URL and sends the access token as a bearer Authorization header. It is composed
 * only when the URL is non-empty. It stays transparent while a page loads, and a global loaded
 * flag tracks the load, false when a page starts and true when it finishes. Play toggles and
 * internal links go back through the caller's callbacks, and this composable keeps no state of its
 * own besides the loading flag.
 */
package app.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.ui.support.EventBusHolder
import kotlinx.coroutines.flow.update
import sharedcomponents.AppTopBar

@Composable
fun ArticleView(
    backClicked: () -> Unit,
    onZensaZaClicks: () -> Unit,
    playPauseClicked: () -> Unit,
    openLinkedArticle: (String) -> Unit,
    url: String,
    cookieInformation: String,
    accessToken: String,
    isPlaying: Boolean
) {
    Column(
        modifier = Modifier.statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The web view state is created with the URL and token headers before the empty-URL check.
        // It is rebuilt from whatever values arrive on each composition.
        val webViewState = rememberWebViewStateWithHeaders(
            url,
            headers = mapOf<String, String>("Authorization" to "Bearer $accessToken")
        )
        AppTopBar(
            onBackClick = backClicked,
            actions = {
                IconButton(onClick = onZensaZaClicks) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
            }
        )
        // When the URL is empty only the top bar is shown, and no web view or loading state is
        // created.
        if (url.isNotEmpty()) {
            // The loading flag is remembered only while the web view branch stays in composition.
            val isLoading: MutableState<Boolean> = remember { mutableStateOf(false) }
            // JavaScript is enabled when the web view is created. The loading flag sets alpha to 0
            // while a page loads and back to 1 when it finishes, so the page is hidden but keeps
            // its layout space. Play toggles go to playPauseClicked, and internal URLs go to
            // openLinkedArticle, which the screen routes to the view model's loadArticle.
            ArticleWebView(
                state = webViewState,
                cookieInformation = cookieInformation,
                isPlaying = isPlaying,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (isLoading.value) 0f else 1f),
                onWebViewCreated = {
                    it.settings.javaScriptEnabled = true
                },
                // The shared flag tells other components whether the article page has finished loading
                onPageStarted = { isLoading.value = true
                    EventBusHolder.articleLoaded.update { false } },
                onPageFinished = {
                    isLoading.value = false
                    EventBusHolder.articleLoaded.update { true }
                },
                onPlayToggle = playPauseClicked,
                onInternalUrl = openLinkedArticle
            )
        }
    }
}
