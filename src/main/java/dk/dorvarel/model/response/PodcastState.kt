package dk.dorvarel.model.response

import Y6.g_2

/**
 * Java serialization of PodcastItemResponse stores these constant names, so renaming one breaks
 * stored values.
 */
enum class PodcastState {
    @g_2(name = "Active")
    ACTIVE,
    @g_2(name = "Inactive")
    INACTIVE
}
