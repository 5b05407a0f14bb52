/*
 * Models a tracking value as a tree of strings, numbers, booleans, lists and string-keyed maps,
 * which can be turned back into plain Kotlin values.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
sealed class TrackingValue : Serializable {

	data class StringValue(val value: String) : TrackingValue()
	data class IntValue(val value: Int) : TrackingValue()
	data class DoubleValue(val value: Double) : TrackingValue()
	data class BoolValue(val value: Boolean) : TrackingValue()
	data class ArrayValue(val value: List<TrackingValue>) : TrackingValue()
	data class DictionaryValue(val value: Map<String, TrackingValue>) : TrackingValue()

	/**
	 * Recurses through lists and maps but keeps map keys, so ArrayValue(listOf(IntValue(1),
	 * StringValue("a"))) becomes listOf(1, "a").
	 */
	fun getJsonTrackingValue(): Any {
		return when (this) {
			is StringValue -> value
			is IntValue -> value
			is DoubleValue -> value
			is BoolValue -> value
			is ArrayValue -> value.map { it.getJsonTrackingValue() }
			is DictionaryValue -> value.mapValues { it.value.getJsonTrackingValue() }
		}
	}
}
