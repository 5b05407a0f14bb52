package app.di

import app.audio.SessionController
import app.sync.VerifyCodeUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a VerifyCodeUseCase from the AuthApi and the shared SessionController.
 */
internal val localStoreFactory: KoinScope.(InstanceParams) -> Any = {
    VerifyCodeUseCase(
        authApi = get<AuthApi>(),
        sessionController = get<SessionController>(),
    )
}
