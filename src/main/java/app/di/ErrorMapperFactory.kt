package app.di

import app.sync.GetFeedUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a GetFeedUseCase whose only dependency is the AuthApi.
 */
internal val errorMapperFactory: KoinScope.(InstanceParams) -> Any = {
    GetFeedUseCase(
        authApi = get<AuthApi>(),
    )
}
