package app.di

import android.content.ContentResolver
import app.sync.PushTokenRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

/**
 * Builds a PushTokenRegistrar; prefsManager uses an untyped get(), so its type is inferred from
 * that constructor parameter.
 */
internal val pushTokenRegistrarFactory: Scope.(ParametersHolder) -> Any = {
    PushTokenRegistrar(
        restService = get<AuthApi>(),
        prefsManager = get(),
        firebaseMessaging = get<FirebaseMessaging>(),
        contentResolver = get<ContentResolver>(),
    )
}
