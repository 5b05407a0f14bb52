/*
 * Names an event and carries its parameters as a map of string keys to string values.
 */
package dk.dorvarel.database.entities

data class Event(
    val name: String,
    val parameters: Map<String, String>
)
