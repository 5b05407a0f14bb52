package com.tealium.core

// Stand-in for Tealium's kotlin-core SDK (com.tealium:kotlin-core), which is not served here: the members the app calls
// (TealiumConfig, Environment, Dispatchers, Tealium.create, track, consentManager). Nothing is sent anywhere: an
// instance keeps what it is given, in order, in `dispatches`, and the consent status in its consentManager.

import android.app.Application
import com.tealium.core.consent.ConsentManager
import com.tealium.dispatcher.Dispatch

enum class Environment(val environment: String) { DEV("dev"), QA("qa"), PROD("prod") }

interface DispatcherFactory

object Dispatchers

class TealiumConfig(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: Environment,
    val dataSourceId: String? = null,
    val dispatchers: MutableSet<DispatcherFactory> = mutableSetOf(),
)

class Tealium private constructor(val key: String, val config: TealiumConfig) {
    val consentManager = ConsentManager()

    /** Everything tracked so far, in order. */
    val dispatches: MutableList<Dispatch> = java.util.Collections.synchronizedList(mutableListOf())

    fun track(dispatch: Dispatch) {
        dispatches.add(dispatch)
    }

    companion object {
        fun create(name: String, config: TealiumConfig): Tealium = Tealium(name, config)
    }
}
