package app.di

import app.ui.support.ApiService
import koin.parameter.InstanceParams
import koin.scope.KoinScope
import network.Retrofit

/**
 * Builds an ApiService from the Retrofit instance held in this scope.
 */
internal val tokenStoreDefinition: KoinScope.(InstanceParams) -> Any = {
    ApiService(get<Retrofit>())
}
