package app.di

import app.article.layout.ReadContentViewModel
import app.audio.PushPermissionHandler
import app.audio.StringProvider
import app.sync.GetProfileUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds a ReadContentViewModel; its three dependencies are resolved from this scope each time the
 * factory runs.
 */
internal val syncManagerFactory: KoinScope.(InstanceParams) -> Any = {
    ReadContentViewModel(
        getProfileUseCase = get<GetProfileUseCase>(),
        stringProvider = get<StringProvider>(),
        pushPermissionHandler = get<PushPermissionHandler>(),
    )
}
