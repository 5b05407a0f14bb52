package app.di

import android.content.ContentResolver
import app.audio.UserPreferences
import app.sync.RegisterPushToken
import com.google.firebase.messaging.FirebaseMessaging
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds RegisterPushToken; unlike messagingServiceFactory, every dependency here is requested
 * with an explicit type.
 */
internal val pushRegistrarFactory: KoinScope.(InstanceParams) -> Any = {
    RegisterPushToken(
        authApi = get<AuthApi>(),
        userPreferences = get<UserPreferences>(),
        firebaseMessaging = get<FirebaseMessaging>(),
        contentResolver = get<ContentResolver>(),
    )
}
