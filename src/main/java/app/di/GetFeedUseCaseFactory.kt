package app.di

import app.sync.GetFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds a GetFeedUseCase whose only dependency is the AuthApi.
 */
internal val getFeedUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetFeedUseCase(
        restService = get<AuthApi>(),
    )
}
