/*
 * Backs an article screen that can play the article as audio. The screen's own fields (url, token,
 * consent string) are set once in init, then combined with the shared audio controller's state, so
 * viewState shows playback only for this article and always carries the current queue. Toggling
 * playback and opening the item sheet read that combined state. Loading another URL either
 * navigates to a new article screen or opens it in a browser.
 */
package app.article

import zensaza.ZensaZaScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.ConsentManager
import app.audio.StringProvider
import app.audio.UserPreferences
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import app.sync.GetArticleUseCase
import app.sync.UseCase
import app.ui.support.EventBusHolder
import app.ui.support.ExternalIntent
import dk.dorvarel.model.response.Article
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData
import timber.log.Timber

class ArticlePlayerViewModel(
    private val audioManager: AudioPlaybackController,
    private val textManager: StringProvider,
    private val consentManager: ConsentManager,
    private val article: Article,
    private val getArticleForUrlUseCase: GetArticleUseCase,
    prefsManager: UserPreferences,
) : BaseViewModel<ArticleViewState>(initialState = ArticleViewState()) {

    /**
     * Recomputed whenever either flow changes. isPlaying is true only if the controller is playing
     * and its current item's itemId equals this article's id, so audio of another article shows as
     * paused here. Eager start keeps value current before anyone collects.
     */
    val viewState: StateFlow<ArticleViewState> = mutableState
        .combine(audioManager.state) { articleState, audio ->
            val isThisArticle = audio.item?.itemId == article.id
            articleState.copy(
                isPlaying = audio.isPlaying && isThisArticle,
                queue = audio.queue,
            )
        }
        .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = ArticleViewState())

    init {
        mutableState.update {
            it.copy(
                url = article.url,
                accessToken = prefsManager.accessToken,
                cookieInformation = consentManager.getConsentString(),
            )
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        when (event) {
            // On destroy, the shared stop flag is reset to false.
            Lifecycle.Event.ON_DESTROY -> EventBusHolder.stopRequested.update { false }
            else -> Unit
        }
    }

    /**
     * The back action of the top bar and of system back: leaves the article screen.
     */
    fun goBack() = viewModelScope.launch { events.emit(ViewEvent.Back()) }

    fun loadArticle(url: String) {
        viewModelScope.launch {
            // Success opens a new article screen with the fetched body. Failure logs the error
            // only if a Timber tree is planted, then sends the URL to the browser.
            when (val result = getArticleForUrlUseCase.execute(GetArticleUseCase.GetArticleParam(url))) {
                is UseCase.Result.Success -> {
                    events.emit(ViewEvent.NavigationEvent(destination = ArticleScreen(article = result.body)))
                }
                is UseCase.Result.Failure -> {
                    if (Timber.treeCount > 0) {
                        Timber.e(result.error, "Error getting new article")
                    }
                    EventBusHolder.externalIntents.send(ExternalIntent.Browser(url = url))
                }
            }
        }
    }

    fun openItemMenu() = viewModelScope.launch {
        events.emit(
            ViewEvent.ShowSheet(
                ZensaZaScreen(
                    AudioItemData(article, textManager), viewState.value.queue
                )
            )
        )
    }

    fun togglePlayback() {
        // Uses the combined state, so while another article plays, isPlaying is false and this
        // starts this article instead of pausing the other.
        if (viewState.value.isPlaying) {
            audioManager.pause()
        } else {
            audioManager.play(AudioItemData(article, textManager))
        }
    }
}
