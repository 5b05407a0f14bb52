/*
 * Lets Moshi read and write the TrackingValue tree, so any JSON scalar, array or object can be
 * held as a tracking value. fromJson peeks the next token and recurses into arrays and objects,
 * and toJson writes the same shapes back out.
 */
package dk.dorvarel.database.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import dk.dorvarel.model.response.TrackingValue

class TrackingValueAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): TrackingValue? {
        // A JSON null falls to the else branch and throws, as does any other unlisted token, so
        // this never actually returns null.
        return when (reader.peek()) {
            JsonReader.Token.STRING -> TrackingValue.StringValue(reader.nextString())
            JsonReader.Token.BOOLEAN -> TrackingValue.BoolValue(reader.nextBoolean())
            JsonReader.Token.NUMBER -> {
                val number = reader.nextDouble()
                // Every number is read as a double. A whole value becomes IntValue: 3 and 3.0 both
                // give IntValue(3), so 3.0 is written back as 3. A value like 2.5 gives
                // DoubleValue(2.5).
                if (number % 1 == 0.0) {
                    TrackingValue.IntValue(number.toInt())
                } else {
                    TrackingValue.DoubleValue(number)
                }
            }
            JsonReader.Token.BEGIN_ARRAY -> {
                val list = mutableListOf<TrackingValue>()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(fromJson(reader) ?: throw JsonDataException("Invalid value in array"))
                }
                reader.endArray()
                TrackingValue.ArrayValue(list)
            }
            JsonReader.Token.BEGIN_OBJECT -> {
                // A linked map keeps keys in the order they appear. A repeated key replaces the
                // earlier value but keeps its first position.
                val map = linkedMapOf<String, TrackingValue>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    val value = fromJson(reader) ?: throw JsonDataException("Invalid value in object")
                    map[key] = value
                }
                reader.endObject()
                TrackingValue.DictionaryValue(map)
            }
            else -> throw JsonDataException("Invalid value type")
        }
    }

    /**
     * Each variant is written with the matching JsonWriter call, and arrays and objects recurse
     * with their begin and end calls balanced.
     */
    @ToJson
    fun toJson(writer: JsonWriter, value: TrackingValue?) {
        when (value) {
            is TrackingValue.StringValue -> writer.value(value.value)
            is TrackingValue.BoolValue -> writer.value(value.value)
            is TrackingValue.IntValue -> writer.value(value.value)
            is TrackingValue.DoubleValue -> writer.value(value.value)
            is TrackingValue.ArrayValue -> {
                writer.beginArray()
                value.value.forEach { toJson(writer, it) }
                writer.endArray()
            }
            is TrackingValue.DictionaryValue -> {
                writer.beginObject()
                value.value.forEach { (key, value) ->
                    writer.name(key)
                    toJson(writer, value)
                }
                writer.endObject()
            }
            // A null written here as JSON null would throw when read back through fromJson.
            null -> writer.nullValue()
        }
    }
}
