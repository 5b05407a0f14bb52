package com.tealium.dispatcher

// Stand-in for Tealium kotlin-core's Dispatch / TealiumEvent (not served here): an event name and its data.

interface Dispatch {
    val id: String
    fun payload(): Map<String, Any>
}

class TealiumEvent(val eventName: String, data: Map<String, Any>? = null) : Dispatch {
    override val id: String = java.util.UUID.randomUUID().toString()
    private val data: Map<String, Any> = data.orEmpty() + ("tealium_event" to eventName)

    override fun payload(): Map<String, Any> = data

    override fun toString() = "TealiumEvent($eventName, $data)"
}
