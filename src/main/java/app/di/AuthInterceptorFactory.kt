package app.di

import app.sync.ForgotPasswordUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a ForgotPasswordUseCase; it needs only the AuthApi.
 */
internal val authInterceptorFactory: KoinScope.(InstanceParams) -> Any = {
    ForgotPasswordUseCase(
        authApi = get<AuthApi>(),
    )
}
