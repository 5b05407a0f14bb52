package app.article.layout

import analytics.TrackingModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.navigation.base.BaseScreen
import app.navigation.base.BaseViewModel
import cafe.adriel.voyager.core.lifecycle.ScreenLifecycleStore
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.koin.androidx.compose.currentKoinScope

class ReadScreen : BaseScreen() {

  @Composable
  override fun ScreenBody(screenModel: BaseViewModel) {
    val vm = screenModel as ReadScreenModel
    View(vm)
  }

  @Composable
  override fun setViewModel(): ReadScreenModel {
    val koinContext = currentKoinScope()
    // Always null, so keys always end in "default".
    val tag: String? = remember(null, koinContext) { null }

    val store = remember(this) {
      ScreenLifecycleStore.get(this) { ScreenModelStore }
    }

    // Screen models are cached per screen key, model class and tag
    val currentScopeContext = "$key:${ReadScreenModel::class.qualifiedName}:${tag ?: "default"}"

    // Keyed on the context string, so recomposition reuses one model. Koin builds a new model only
    // when the store holds none under a key such as
    // "<key>:app.article.layout.ReadScreenModel:default".
    val vm = remember(currentScopeContext) {
      val modelKey = "$key:${ReadScreenModel::class.qualifiedName}:${tag ?: "default"}"
      store.lastScreenModelKey.value = modelKey
      store.screenModels.getOrPut(modelKey) {
        koinContext.get<ReadScreenModel>()
      } as ReadScreenModel
    }

    return vm
  }

  @Composable
  fun View(screenModel: ReadScreenModel) {
    val state = screenModel.state.collectAsState()
    // The Unit key tracks the screen once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
      screenModel.tracker.trackScreen(TrackingModel.Screen.ArticlesScreen)
    }

    readView(
      messages = state.value.items,
      isRefreshing = state.value.isRefreshing,
      currentDate = state.value.currentDate,
      showEmptyState = state.value.showEmptyState,
      onReload = { screenModel.reload() },
      onMessageClick = { screenModel.openArticle(it) },
      onMessageLongClick = { screenModel.refresh() },
      onRequestPushPermission = { screenModel.requestPushPermission() }
    )
  }

}
