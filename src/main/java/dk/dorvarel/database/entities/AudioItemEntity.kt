/*
 * Pairs an audio item's id with its duration and progress, both plain Ints.
 */
package dk.dorvarel.database.entities

data class AudioItemEntity(
    val id: String,
    val duration: Int,
    val progress: Int
)
