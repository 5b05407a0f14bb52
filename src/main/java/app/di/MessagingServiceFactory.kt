package app.di

import android.content.ContentResolver
import app.sync.PushTokenRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a PushTokenRegistrar; userPreferences uses an untyped get(), so its type is inferred from
 * that constructor parameter.
 */
internal val messagingServiceFactory: KoinScope.(InstanceParams) -> Any = {
    PushTokenRegistrar(
        authApi = get<AuthApi>(),
        userPreferences = get(),
        firebaseMessaging = get<FirebaseMessaging>(),
        contentResolver = get<ContentResolver>(),
    )
}
