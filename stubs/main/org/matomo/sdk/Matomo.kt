package org.matomo.sdk

// Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which is not served here: the members the app calls
// (Matomo.getInstance, TrackerBuilder.createDefault(...).build(matomo), Tracker.addTrackingCallback / setUserId /
// track / setOptOut, TrackMe.set, QueryParams). Nothing is sent: a Tracker keeps each TrackMe it would send, after
// its callbacks ran, in `tracked`; while opted out it keeps nothing, as the SDK drops events then.

import android.content.Context

class Matomo private constructor(val context: Context) {
    companion object {
        @Volatile private var instance: Matomo? = null

        @JvmStatic
        fun getInstance(context: Context): Matomo =
            instance ?: synchronized(this) { instance ?: Matomo(context.applicationContext).also { instance = it } }
    }
}

enum class QueryParams(private val value: String) {
    URL_PATH("url"),
    USER_ID("uid"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n");

    override fun toString() = value
}

class TrackMe {
    private val values = LinkedHashMap<String, String>()

    @Synchronized
    fun set(key: String, value: String?): TrackMe {
        if (value == null) values.remove(key) else values[key] = value
        return this
    }

    fun set(key: QueryParams, value: String?): TrackMe = set(key.toString(), value)

    @Synchronized
    fun get(key: String): String? = values[key]

    @Synchronized
    fun toMap(): Map<String, String> = LinkedHashMap(values)

    override fun toString() = "TrackMe(${toMap()})"
}

class TrackerBuilder(val apiUrl: String, val siteId: Int) {
    fun build(matomo: Matomo): Tracker = Tracker(matomo, this)

    companion object {
        @JvmStatic
        fun createDefault(apiUrl: String, siteId: Int) = TrackerBuilder(apiUrl, siteId)
    }
}

class Tracker(val matomo: Matomo, val config: TrackerBuilder) {
    fun interface Callback {
        fun onTrack(trackMe: TrackMe): TrackMe?
    }

    private val callbacks = java.util.concurrent.CopyOnWriteArrayList<Callback>()

    /** What was tracked, in order. */
    val tracked: MutableList<TrackMe> = java.util.Collections.synchronizedList(mutableListOf())

    @Volatile var isOptOut = false
        private set

    @Volatile var userId: String? = null
        private set

    fun addTrackingCallback(callback: Callback) {
        callbacks.add(callback)
    }

    fun setUserId(userId: String?): Tracker {
        this.userId = userId
        return this
    }

    fun setOptOut(optOut: Boolean) {
        isOptOut = optOut
    }

    fun track(trackMe: TrackMe): Tracker {
        if (isOptOut) return this
        userId?.let { trackMe.set(QueryParams.USER_ID, it) }
        trackMe.set("idsite", config.siteId.toString())
        var event: TrackMe? = trackMe
        for (callback in callbacks) event = event?.let { callback.onTrack(it) }
        event?.let { tracked.add(it) }
        return this
    }
}
