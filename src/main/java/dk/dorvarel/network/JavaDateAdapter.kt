package dk.dorvarel.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * Moshi adapter for java.util.Date fields (Article.date, PodcastEpisodeItemResponse.publishTime): ISO-8601 /
 * RFC 3339 text such as "2024-05-01T08:30:00Z"; JSON null reads as null.
 */
class JavaDateAdapter {
    private val delegate = Rfc3339DateJsonAdapter()

    @FromJson
    fun fromJson(reader: JsonReader): Date? = delegate.fromJson(reader)

    @ToJson
    fun toJson(writer: JsonWriter, value: Date?) = delegate.toJson(writer, value)
}
