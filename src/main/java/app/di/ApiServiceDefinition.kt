/*
 * Koin definition that builds an ApiService around the Retrofit instance resolved from the same
 * scope.
 */
package app.di

import app.ui.support.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val apiServiceDefinition: Scope.(ParametersHolder) -> Any = {
    ApiService(get<Retrofit>())
}
