/*
 * Drives the read-content screen: each time the screen starts, or on pull to refresh, it fetches
 * sections through the use case and flattens them into display items in the shared view state. The
 * raw sections from the last successful fetch are kept so a tapped article can be looked up by id
 * before a navigation event is emitted. One second after creation it asks the push handler for
 * notification permission, then forwards the decision as a navigation event and tracks the push
 * screen. Pre-prompt accept and decline go straight to the push handler.
 */
package app.article.layout

import analytics.AnalyticsManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.article.ArticleScreen
import app.audio.PushPermissionHandler
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.push.PushPermissionState
import app.screens.profile.ProfileScreen
import app.sync.GetReadContentUseCase
import app.sync.UseCase
import app.ui.support.DateFormatter
import dk.dorvarel.model.ArticleViewData
import dk.dorvarel.model.PushPermissionOpenedFrom
import dk.dorvarel.model.response.Section
import dk.dorvarel.model.response.SectionType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import timber.log.Timber

class ReadContentViewModel(
    private val readContentUseCase: GetReadContentUseCase,
    private val textManager: StringProvider,
    private val pushManager: PushPermissionHandler,
) : BaseViewModel<ReadViewState>(ReadViewState()) {

    /**
     * Raw sections from the last successful load; empty until then, so openArticle finds nothing
     * before the first success, and a failed load keeps the previous list.
     */
    private var sections: List<Section> = emptyList()

    init {
        viewModelScope.launch {

            // Wait a moment before asking for push permission
            delay(1_000L)

            pushManager.requestPushPermission(
                from = PushPermissionOpenedFrom.OnLogin,
                onDecision = { granted ->
                    if (Timber.treeCount > 0) {
                        Timber.d("sending navigation: push")
                    }
                    events.emit(ViewEvent.PushPermissionNavigation(PushPermissionState(isGranted = granted)))
                    analytics.trackScreen(AnalyticsManager.Screen.PushScreen)
                }
            )
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            // Every ON_START reloads, so returning to the screen fetches content again; other
            // events only reach the base handler.
            Lifecycle.Event.ON_START -> {
                reload()
            }

            else -> {
                // Do nothing
            }
        }
    }

    fun openArticle(article: ArticleViewData) {
        viewModelScope.launch {
            // The tapped item is matched by id against the cached sections, and the cached
            // article, not the passed view data, goes into the screen; with no match no event is
            // emitted.
            sections.map { it.articles }
                .flatten()
                .find { it.id == article.id }
                ?.let { article ->
                    events.emit(ViewEvent.NavigationEvent(ArticleScreen(article = article)))
                }
        }
    }

    /** The push pre-prompt was accepted: the system asks for the notification permission. */
    fun allowPush() {
        // Runs in a coroutine because emit suspends.
        viewModelScope.launch { pushManager.updates.emit(true) }
    }

    /** The push pre-prompt was turned down: it counts towards the 30-day / 3-prompt limit. */
    fun declinePush() = pushManager.recordPromptShown()

    fun openProfile() {
        viewModelScope.launch {
            events.emit(ViewEvent.NavigationEvent(ProfileScreen(), true))
        }
    }

    /**
     * Initial pull to load data
     */
    fun reload() {
        viewModelScope.launch {
            loadContent()
        }
    }

    /**
     * Pull to refresh, keeps isRefreshing set until loading completes
     */
    fun refresh() {
        viewModelScope.launch {
            // The flag is raised before the fetch and cleared only after loadContent returns, so
            // the indicator spans the whole load.
            mutableState.updateAndGet { it.copy(isRefreshing = true) }
            loadContent()
            mutableState.updateAndGet { it.copy(isRefreshing = false) }
        }
    }

    private suspend fun loadContent() {
        when (val result =
            readContentUseCase.execute(GetReadContentUseCase.NoParam())) {
            is UseCase.Result.Success -> {
                val sectionResult = result.body
                sections = sectionResult.sections
                val list = mutableListOf<ListItem>()
                // Example: a HORIZONTAL section titled "Top" with 3 articles, followed by an
                // untitled VERTICAL one with 2, gives Spacer, SectionLabel, HorizontalSection,
                // Spacer, Article, Article.
                list.add(ListItem.Spacer(height = 32))
                sectionResult.sections.forEach { section ->
                    when (section.sectionType) {
                        SectionType.UNKNOWN -> {
                            // do not render unknown sections
                        }

                        SectionType.VERTICAL, SectionType.SINGLE -> {
                            section.sectionTitle?.let {
                                list.add(ListItem.SectionLabel(title = it))
                            }
                            list.addAll(section.articles.map { readContentArticle ->
                                ListItem.Article(ArticleViewData(readContentArticle, textManager))
                            })
                        }

                        SectionType.HORIZONTAL -> {
                            section.sectionTitle?.let {
                                list.add(ListItem.SectionLabel(title = it))
                            }
                            list.add(
                                ListItem.HorizontalSection(section.articles
                                    .map { readContentArticle ->
                                        ArticleViewData(readContentArticle, textManager)
                                    })
                            )
                            // Only horizontal rows get a trailing spacer; vertical items follow
                            // one another directly.
                            list.add(ListItem.Spacer(height = 32))
                        }
                    }
                }
                mutableState.update { it.copy(
                    currentDate = DateFormatter.formatLongToday(),
                    showEmptyState = sectionResult.sections.isEmpty(),
                    items = list
                )}
            }

            is UseCase.Result.Failure -> {
                val error = result.error
                if (Timber.treeCount > 0) {
                    Timber.e(error, "Error getting read content")
                }
                // Items are left untouched here, so earlier content stays listed alongside the
                // empty-state flag.
                mutableState.update { it.copy(
                    currentDate = DateFormatter.formatLongToday(),
                    showEmptyState = true
                )}
            }
        }
    }
}
