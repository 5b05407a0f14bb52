/*
 * Koin definition that assembles a ConsentManager from five dependencies resolved in the calling
 * scope.
 */
package app.di

import app.audio.ConsentManager
import app.audio.UserPreferences
import analytics.AnalyticsManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.dorvarel.database.AppDatabase

class ConsentManagerDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Each get passes no qualifier or parameters, so it resolves the default binding of that
        // type and throws if none is registered; the argument order must match the constructor's.
        return ConsentManager(
            scope.get<FirebaseAnalytics>(null, null),
            scope.get<UserPreferences>(null, null),
            scope.get<FirebaseCrashlytics>(null, null),
            scope.get<AnalyticsManager>(null, null),
            scope.get<AppDatabase>(null, null)
        )
    }
}
