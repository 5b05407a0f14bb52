package app.di

import app.sync.GetListenContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds a GetListenContentUseCase whose only dependency is the AuthApi.
 */
internal val getListenContentUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    GetListenContentUseCase(
        restService = get<AuthApi>(),
    )
}
