/*
 * Keeps the given Retrofit instance as a private property.
 */
package app.ui.support

import retrofit2.Retrofit

class ApiService (private val retrofit: Retrofit) {
}
