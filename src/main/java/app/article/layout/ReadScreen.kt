/*
 * Shows the article list: the model, obtained from Koin through Voyager, exposes state that View
 * collects and passes field by field to readView, with callbacks forwarding clicks and refreshes
 * to the model. One effect logs the Articles screen view. Another watches the model's events and
 * drives a push dialog whose buttons clear the flag and report the choice.
 */
package app.article.layout

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import app.navigation.base.BaseScreen
import app.navigation.base.ViewEvent
import cafe.adriel.voyager.koin.koinScreenModel
import dk.dorvarel.R
import kotlinx.coroutines.flow.filterIsInstance

class ReadScreen : BaseScreen<ReadContentViewModel>() {

  // Voyager keeps one model per screen key and model class, so recomposition reuses it.
  @Composable
  override fun setViewModel(): ReadContentViewModel = koinScreenModel<ReadContentViewModel>()

  @Composable
  override fun View(screenModel: ReadContentViewModel) {
    val state = screenModel.state.collectAsState()
    // Keyed on Unit, this effect runs once each time View enters composition, so state-driven
    // recompositions log no extra screen views.
    LaunchedEffect(Unit) {
      screenModel.analytics.trackScreen(AnalyticsManager.Screen.Articles)
    }

    readView(
      items = state.value.items,
      isRefreshing = state.value.isRefreshing,
      currentDate = state.value.currentDate,
      showEmptyState = state.value.showEmptyState,
      reloadClicked = { screenModel.reload() },
      articleClicked = { screenModel.openArticle(it) },
      swipeToRefresh = { screenModel.refresh() },
      onProfileClick = { screenModel.openProfile() }
    )

    // The app's push pre-prompt, when the permission is still to be asked for; its accept lets the system ask.
    var pushPrompt by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
      // The collection lasts as long as the effect. Each event sets the flag from its grant state,
      // so a granted event also hides a dialog that is already shown.
      screenModel.events.filterIsInstance<ViewEvent.PushPermissionNavigation>().collect { pushPrompt = !it.state.isGranted }
    }
    if (pushPrompt) {
      // Dismiss and the Later button share this lambda, so tapping outside the dialog or pressing
      // back counts as declining.
      val later = { pushPrompt = false; screenModel.declinePush() }
      AlertDialog(
        onDismissRequest = later,
        title = { Text(stringResource(R.string.pushPromptTitle)) },
        text = { Text(stringResource(R.string.pushPromptBody)) },
        confirmButton = { TextButton(onClick = { pushPrompt = false; screenModel.allowPush() }) { Text(stringResource(R.string.pushPromptAllow)) } },
        dismissButton = { TextButton(onClick = later) { Text(stringResource(R.string.pushPromptLater)) } },
      )
    }
  }

}
