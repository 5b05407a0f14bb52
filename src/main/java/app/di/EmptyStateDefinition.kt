package app.di

import app.audio.AudioItemMapper
import koin.parameter.InstanceParams
import koin.scope.KoinScope

/**
 * Builds an AudioItemMapper, which takes no dependencies from the scope.
 */
internal val emptyStateDefinition: KoinScope.(InstanceParams) -> Any = {
    AudioItemMapper()
}
