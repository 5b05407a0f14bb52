/*
 * Koin definition that builds a GetShareLinkUseCase, using this scope's AuthApi as restService.
 */
package app.di

import app.sync.GetShareLinkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val getShareLinkUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetShareLinkUseCase(
        restService = get<AuthApi>(),
    )
}
