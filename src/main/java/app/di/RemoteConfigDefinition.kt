package app.di

import remote.RemoteConfigSource
import app.audio.RemoteConfigRepository
import app.ui.support.ActivityTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class RemoteConfigDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds a RemoteConfigRepository. Each get passes no qualifier, so only the default
        // definition of each type is used.
        return RemoteConfigRepository(
            scope.get<RemoteConfigSource>(null, null),
            scope.get<ActivityTracker>(null, null),
            scope.get<FirebaseRemoteConfig>(null, null)
        )
    }
}
