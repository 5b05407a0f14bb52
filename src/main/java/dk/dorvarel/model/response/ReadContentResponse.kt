package dk.dorvarel.model.response

import Y6.i_2

/**
 * Sections are held as a List, so their order is kept as given.
 */
@i_2(generateAdapter = true)
data class ReadContentResponse(
    val sections: List<Section>
)
