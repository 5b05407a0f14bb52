/*
 * Koin definition that builds a DeepLinkHandler, mapping GetArticleUseCase to
 * articleForUrlUseCase, StringProvider to textManager, SessionController to sessionManager and
 * AnalyticsManager to trackingManager.
 */
package app.di

import analytics.AnalyticsManager
import app.audio.DeepLinkHandler
import app.audio.SessionController
import app.audio.StringProvider
import app.sync.GetArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val deepLinkHandlerDefinition: Scope.(ParametersHolder) -> Any = {
    DeepLinkHandler(
        articleForUrlUseCase = get<GetArticleUseCase>(),
        textManager = get<StringProvider>(),
        sessionManager = get<SessionController>(),
        trackingManager = get<AnalyticsManager>(),
    )
}
