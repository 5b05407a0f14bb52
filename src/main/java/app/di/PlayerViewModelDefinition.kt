/*
 * Koin definition class that builds a PlayerViewModel from the scope's AudioPlaybackController,
 * QueueSelection, StringProvider and AppDatabase.
 */
package app.di

import app.audio.AudioPlaybackController
import app.audio.StringProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.database.AppDatabase
import alvovio.PlayerViewModel
import alvovio.QueueSelection

class PlayerViewModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // QueueSelection is looked up by type in the scope, not taken from params, so a definition
        // for it must be available.
        return PlayerViewModel(
            scope.get<AudioPlaybackController>(null, null),
            scope.get<QueueSelection>(null, null),
            scope.get<StringProvider>(null, null),
            scope.get<AppDatabase>(null, null)
        )
    }
}
