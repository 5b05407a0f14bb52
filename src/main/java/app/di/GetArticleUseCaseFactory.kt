/*
 * Koin definition that builds a GetArticleUseCase, passing this scope's AuthApi as its
 * restService.
 */
package app.di

import app.sync.GetArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val getArticleUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetArticleUseCase(
        restService = get<AuthApi>(),
    )
}
