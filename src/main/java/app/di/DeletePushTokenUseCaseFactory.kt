/*
 * Koin definition that builds a DeletePushTokenUseCase, passing the scope's AuthApi,
 * UserPreferences and ContentResolver as restService, prefsManager and contentResolver.
 */
package app.di

import android.content.ContentResolver
import app.audio.UserPreferences
import app.sync.DeletePushTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import net.brimeza.AuthApi

internal val deletePushTokenUseCaseFactory: Scope.(ParametersHolder) -> Any = {
    DeletePushTokenUseCase(
        restService = get<AuthApi>(),
        prefsManager = get<UserPreferences>(),
        contentResolver = get<ContentResolver>(),
    )
}
