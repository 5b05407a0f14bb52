/*
 * Turns notification intents and article URLs into navigation events on the shared view event bus.
 * Both entry points first require a logged-in session with consent given and terms accepted, then
 * work in a coroutine on the handler's own scope. Intents pick a target from their page extra.
 * Article targets are fetched through loadArticle, which strips the query, calls the use case and
 * sets the shared loading flag around the call. A tab selection is then emitted, followed by the
 * screen or audio event.
 */
package app.audio

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.article.ArticleScreen
import app.navigation.base.ViewEvent
import app.navigation.tabs.AudioTab
import app.navigation.tabs.ReadTab
import app.sync.GetArticleUseCase
import app.sync.UseCase
import app.ui.support.EventBusHolder
import app.ui.support.MainDispatcher
import dk.dorvarel.model.response.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import welvotor.ArticleAudio

class DeepLinkHandler(
    private val articleForUrlUseCase: GetArticleUseCase,
    private val textManager: StringProvider,
    private val sessionManager: SessionController,
    private val trackingManager: AnalyticsManager
){

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + MainDispatcher.get())

    fun handleIntent(intent: Intent) {
        intent.extras?.let {
            // The opened message is tracked before the session checks, so it is counted even when
            // the link is not followed, and a missing id is tracked as an empty string.
            trackingManager.trackMessageOpened(it.getString("google.message_id") ?: "")
        }
        // Links are followed only when all three checks pass: logged in, isConsentGiven true and
        // terms accepted.
        if (!sessionManager.isLoggedIn() || !sessionManager.isConsentGiven() || !sessionManager.isTermsAccepted()) {
            return
        }
        val extras = intent.extras ?: return
        val page = extras.getString("page") ?: return
        scope.launch {
            // Page values other than the four listed are ignored.
            when (page) {
                "articleAudio" -> handleArticleAudio(extras)
                "articleRead" -> handleArticleRead(extras)
                "audioTab" -> EventBusHolder.viewEvents.tryEmit(ViewEvent.TabSelected(AudioTab))
                "readTab" -> EventBusHolder.viewEvents.tryEmit(ViewEvent.TabSelected(ReadTab))
                else -> {}
            }
        }
    }

    fun handleUrl(url: String) {
        if (!sessionManager.isLoggedIn() || !sessionManager.isConsentGiven() || !sessionManager.isTermsAccepted()) {
            return
        }
        scope.launch {
            // When the article can't be loaded, nothing is emitted.
            val article = loadArticle(url) ?: return@launch
            EventBusHolder.viewEvents.tryEmit(ViewEvent.TabSelected(ReadTab))
            EventBusHolder.viewEvents.tryEmit(ViewEvent.NavigationEvent(ArticleScreen(article)))
        }
    }

    private suspend fun loadArticle(url: String): Article? {
        EventBusHolder.loadingState().value = true
        // Only the query is removed, so a URL ending in /story?ref=push is looked up as the same
        // URL ending in /story.
        val cleanUrl = Uri.parse(url)
            .buildUpon()
            .clearQuery()
            .build()
            .toString()
        // Both branches reset the loading flag. A failure is logged with the original URL and
        // returns null, which stops the callers.
        return when (val result = articleForUrlUseCase.execute(GetArticleUseCase.GetArticleParam(cleanUrl))) {
            is UseCase.Result.Success<Article> -> {
                EventBusHolder.loadingState().value = false
                result.body
            }
            is UseCase.Result.Failure -> {
                EventBusHolder.loadingState().value = false
                if(Timber.treeCount > 0) {
                    Timber.e(result.error, "Error getting article for url: $url")
                }
                null
            }
        }
    }

    private suspend fun handleArticleAudio(bundle: Bundle) {
        // Bundles without contentURL are ignored.
        val url = bundle.getString("contentURL") ?: return
        val article = loadArticle(url) ?: return
        // Articles without audio are opened for reading instead
        if (!article.hasAudio()) {
            handleArticleRead(bundle)
            return
        }
        EventBusHolder.viewEvents.tryEmit(ViewEvent.TabSelected(AudioTab))
        // AudioTab is selected before the play event is sent.
        EventBusHolder.viewEvents.tryEmit(ViewEvent.PlayAudio(ArticleAudio(article)))
    }

    private suspend fun handleArticleRead(bundle: Bundle) {
        val url = bundle.getString("contentURL") ?: return
        val article = loadArticle(url) ?: return
        // The same two events, in the same order, as in handleUrl.
        EventBusHolder.viewEvents.tryEmit(ViewEvent.TabSelected(ReadTab))
        EventBusHolder.viewEvents.tryEmit(ViewEvent.NavigationEvent(ArticleScreen(article)))
    }
}
