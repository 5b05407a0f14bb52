/*
 * Koin definition class that builds an ArticlePlayerViewModel from six scope lookups, each
 * unqualified and without parameters, passed positionally in constructor order.
 */
package app.di

import app.article.ArticlePlayerViewModel
import app.audio.AudioPlaybackController
import app.audio.ConsentManager
import app.audio.StringProvider
import app.audio.UserPreferences
import app.sync.GetArticleUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.model.response.Article

class ArticlePlayerViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Article is looked up by type in the scope rather than read from params, so a definition
        // for it must exist or get fails.
        return ArticlePlayerViewModel(
            scope.get<AudioPlaybackController>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<ConsentManager>(null, null),
            scope.get<Article>(null, null),
            scope.get<GetArticleUseCase>(null, null),
            scope.get<UserPreferences>(null, null)
        )
    }
}
