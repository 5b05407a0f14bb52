package app.di

import zensaza.ZensaZaViewModel
import app.audio.AudioPlaybackController
import app.audio.StringProvider
import app.sync.GetShareLinkUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.database.AppDatabase
import sharedcomponents.AudioItemData

class ZensaZaViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds an ZensaZaViewModel. Generic element types are erased, so List<*> matches any
        // unqualified List definition, whatever its element type.
        return ZensaZaViewModel(
            scope.get<AudioPlaybackController>(null, null),
            scope.get<AudioItemData>(null, null),
            scope.get<List<AudioItemData>>(null, null),
            scope.get<GetShareLinkUseCase>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<AppDatabase>(null, null)
        )
    }
}
