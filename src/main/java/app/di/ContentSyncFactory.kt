package app.di

import android.content.ContentResolver
import app.audio.UserPreferences
import app.sync.DeletePushTokenUseCase
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import net.brimeza.AuthApi

/**
 * Builds a DeletePushTokenUseCase from the AuthApi, UserPreferences and ContentResolver.
 */
internal val contentSyncFactory: KoinScope.(InstanceParams) -> Any = {
    DeletePushTokenUseCase(
        authApi = get<AuthApi>(),
        userPreferences = get<UserPreferences>(),
        contentResolver = get<ContentResolver>(),
    )
}
