package app.article.layout

import analytics.AnalyticsManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.navigation.base.BaseScreen
import cafe.adriel.voyager.koin.koinScreenModel

class ReadScreen : BaseScreen<ReadContentViewModel>() {

  // Voyager keeps one model per screen key and model class, so recomposition reuses it.
  @Composable
  override fun setViewModel(): ReadContentViewModel = koinScreenModel<ReadContentViewModel>()

  @Composable
  override fun View(screenModel: ReadContentViewModel) {
    val state = screenModel.state.collectAsState()
    // The Unit key tracks the screen once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
      screenModel.analytics.trackScreen(AnalyticsManager.Screen.Articles)
    }

    readView(
      items = state.value.items,
      isRefreshing = state.value.isRefreshing,
      currentDate = state.value.currentDate,
      showLoading = state.value.showEmptyState,
      reloadClicked = { screenModel.reload() },
      articleClicked = { screenModel.openArticle(it) },
      swipeToRefresh = { screenModel.refresh() },
      onProfileClick = { screenModel.requestPushPermission() }
    )
  }

}
