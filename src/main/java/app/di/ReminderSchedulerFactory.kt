package app.di

import app.audio.SessionController
import app.sync.LoginUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a LoginUseCase from the AuthApi and the shared SessionController.
 */
internal val reminderSchedulerFactory: KoinScope.(InstanceParams) -> Any = {
    LoginUseCase(
        authApi = get<AuthApi>(),
        sessionController = get<SessionController>(),
    )
}
