/*
 * Koin definition class that builds an AudioPlaybackController from the scope's default Context,
 * QueueManager, AppDatabase and AnalyticsManager.
 */
package app.di

import android.content.Context
import analytics.AnalyticsManager
import app.audio.AudioPlaybackController
import app.audio.QueueManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import dk.dorvarel.database.AppDatabase

class AudioPlaybackControllerDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // The params passed to invoke are ignored, so the controller receives nothing but these
        // four lookups.
        return AudioPlaybackController(
            scope.get<Context>(null, null),
            scope.get<QueueManager>(null, null),
            scope.get<AppDatabase>(null, null),
            scope.get<AnalyticsManager>(null, null)
        )
    }
}
