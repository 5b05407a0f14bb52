/*
 * Registers a Koin factory that builds a WelvoTorViewModel from the audio controller, an Article
 * and the string provider found in the calling scope.
 */
package app.di

import app.audio.AudioPlaybackController
import app.audio.StringProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.model.response.Article
import welvotor.WelvoTorViewModel

class WelvoTorViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    /**
     * With no qualifier and no parameters, a missing definition makes Koin throw when the view
     * model is requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a WelvoTorViewModel. Article is read from the scope, never from params.
        return WelvoTorViewModel(
            scope.get<AudioPlaybackController>(null, null),
            scope.get<Article>(null, null),
            scope.get<StringProvider>(null, null)
        )
    }
}
