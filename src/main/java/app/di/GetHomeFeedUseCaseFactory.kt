package app.di

import app.sync.GetHomeFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds a GetHomeFeedUseCase whose only dependency is the AuthApi.
 */
internal val getHomeFeedUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetHomeFeedUseCase(
        restService = get<AuthApi>(),
    )
}
