package com.google.firebase.remoteconfig

// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), whose fetch needs Google's servers: the
// members the app calls. setDefaultsAsync(R.xml.x) reads a defaults XML in Firebase's format
// (<defaultsMap><entry><key>k</key><value>v</value></entry>...); fetch(seconds) GETs a JSON object of key -> string
// values from the API replacement at <dorvarel.api.url>remote-config (system property, default
// https://news-api.example/api/) with OkHttp, and fails its Task when that can't be reached or answers with an error;
// a fetch within `seconds` of the last successful one is served from that one. activate() makes the last fetched
// values the active ones; getString / getLong read active values first, then defaults ("" / 0 when absent).
// Like the SDK, getInstance() needs the default FirebaseApp.

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L
    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> = runAsync {
        val values = HashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var key: String? = null
            var value: String? = null
            var tag: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text.trim()
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            key?.let { values[it] = value ?: "" }
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
            }
        }
        synchronized(this) { defaults.putAll(values) }
        null
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> = runAsync {
        val fresh = synchronized(this) {
            fetched != null && System.currentTimeMillis() - lastFetchMillis < TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds)
        }
        if (!fresh) {
            val url = System.getProperty("dorvarel.api.url", "https://news-api.example/api/") + "remote-config"
            val client = OkHttpClient.Builder()
                .callTimeout(settings.fetchTimeoutInSeconds, TimeUnit.SECONDS)
                .build()
            val values = client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Remote config fetch failed: HTTP ${response.code}")
                val json = JSONObject(response.body?.string().orEmpty())
                json.keys().asSequence().associateWith { json.get(it).toString() }
            }
            synchronized(this) {
                fetched = values
                lastFetchMillis = System.currentTimeMillis()
            }
        }
        null
    }

    fun activate(): Task<Boolean> = runAsync {
        synchronized(this) {
            val values = fetched ?: return@synchronized false
            val changed = values != active
            active.clear()
            active.putAll(values)
            changed
        }
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    /** Runs [block] on this instance's thread; the Task fails with what it throws. */
    private fun <T> runAsync(block: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    companion object {
        @Volatile private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
        }
    }
}
