/*
 * Koin definition that builds a ReadContentViewModel, passing GetReadContentUseCase as
 * readContentUseCase, StringProvider as textManager and PushPermissionHandler as pushManager.
 */
package app.di

import app.article.layout.ReadContentViewModel
import app.audio.PushPermissionHandler
import app.audio.StringProvider
import app.sync.GetReadContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val readContentViewModelFactory: Scope.(ParametersHolder) -> Any = {
    ReadContentViewModel(
        readContentUseCase = get<GetReadContentUseCase>(),
        textManager = get<StringProvider>(),
        pushManager = get<PushPermissionHandler>(),
    )
}
