package app.di

import app.sync.GetArticleUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetArticleUseCase whose only dependency is the AuthApi.
 */
internal val loggerFactory: KoinScope.(InstanceParams) -> Any = {
    GetArticleUseCase(
        authApi = get<AuthApi>(),
    )
}
