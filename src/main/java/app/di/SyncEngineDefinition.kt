package app.di

import analytics.AnalyticsManager
import app.audio.DeepLinkHandler
import app.audio.SessionController
import app.audio.StringProvider
import app.sync.GetArticleUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a DeepLinkHandler from the article use case, strings, the session controller and the
 * analytics manager.
 */
internal val syncEngineDefinition: KoinScope.(InstanceParams) -> Any = {
    DeepLinkHandler(
        getArticleUseCase = get<GetArticleUseCase>(),
        stringProvider = get<StringProvider>(),
        sessionController = get<SessionController>(),
        analyticsManager = get<AnalyticsManager>(),
    )
}
