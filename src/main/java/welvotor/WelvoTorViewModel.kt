/*
 * Backs the article sheet. On creation it copies the article's fields into WelvoTorViewState; play
 * hands the article to the audio controller and then dismisses the sheet. The state and event
 * stream it writes to come from BaseViewModel.
 */
package welvotor

import androidx.lifecycle.viewModelScope
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.navigation.base.BaseViewModel
import app.navigation.base.ViewEvent
import dk.dorvarel.model.response.Article
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sharedcomponents.AudioItemData

class WelvoTorViewModel(
    private val audioManager: AudioPlaybackController,
    private val article: Article,
    private val textManager: StringProvider
) : BaseViewModel<WelvoTorViewState>(WelvoTorViewState()) {

    init {
        // Fill the view state from the article
        viewModelScope.launch {
            // update applies the copy to the current state; the article's header becomes the
            // view's title.
            mutableState.update {
                it.copy(
                    imageUrl = article.imageUrl,
                    label = article.label,
                    title = article.header,
                    authors = article.authors
                )
            }
        }
    }

    fun play() {
        // Playback is requested first; close only launches the dismiss emission, so the sheet goes
        // away after play returns.
        audioManager.play(AudioItemData(article = article, textManager = textManager))
        close()
    }

    // Hides the sheet.
    fun close() {
        // Launched in viewModelScope so callers return without waiting for the event to be
        // emitted.
        viewModelScope.launch { events.emit(ViewEvent.Dismiss()) }
    }
}
