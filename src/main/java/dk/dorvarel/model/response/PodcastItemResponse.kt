/*
 * Describes one podcast with its state; being Serializable lets it pass through Java
 * serialization.
 */
package dk.dorvarel.model.response

import java.io.Serializable

data class PodcastItemResponse(
    val id: String,
    val title: String,
    val description: String,
    val logo: String,
    val lastReleaseStatus: String,
    val state: PodcastState
) : Serializable
