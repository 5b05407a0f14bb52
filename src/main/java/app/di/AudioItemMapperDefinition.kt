/*
 * Koin definition that builds a plain AudioItemMapper; the scope and parameters go unused.
 */
package app.di

import app.audio.AudioItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val audioItemMapperDefinition: Scope.(ParametersHolder) -> Any = {
    AudioItemMapper()
}
