package com.tealium.collectdispatcher

// Stand-in for Tealium's collect-dispatcher module (com.tealium:kotlin-collect-dispatcher, not served here): the
// `Dispatchers.Collect` factory the app puts in its TealiumConfig. The stand-in Tealium keeps its events itself.

import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers

object CollectDispatcherFactory : DispatcherFactory

val Dispatchers.Collect: DispatcherFactory
    get() = CollectDispatcherFactory
