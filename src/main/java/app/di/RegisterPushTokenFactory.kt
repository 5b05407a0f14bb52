package app.di

import android.content.ContentResolver
import app.audio.UserPreferences
import app.sync.RegisterPushToken
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds RegisterPushToken; unlike pushTokenRegistrarFactory, every dependency here is requested
 * with an explicit type.
 */
internal val registerPushTokenFactory: Scope.(ParametersHolder) -> Any = {
    RegisterPushToken(
        restService = get<AuthApi>(),
        prefsManager = get<UserPreferences>(),
        firebaseMessaging = get<FirebaseMessaging>(),
        contentResolver = get<ContentResolver>(),
    )
}
