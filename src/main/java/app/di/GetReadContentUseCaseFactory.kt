package app.di

import app.sync.GetReadContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds a GetReadContentUseCase whose only dependency is the AuthApi.
 */
internal val getReadContentUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetReadContentUseCase(
        restService = get<AuthApi>(),
    )
}
