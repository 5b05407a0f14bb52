package app.di

import com.google.android.play.core.appupdate.AppUpdateManager
import app.audio.AppUpdateChecker
import app.ui.support.ActivityTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class AppUpdateCheckerDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Builds an AppUpdateChecker. Each get passes no qualifier, so only the default
        // definition of each type is used.
        return AppUpdateChecker(
            scope.get<AppUpdateManager>(null, null),
            scope.get<ActivityTracker>(null, null),
            scope.get<FirebaseRemoteConfig>(null, null)
        )
    }
}
