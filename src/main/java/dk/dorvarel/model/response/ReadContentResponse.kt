/*
 * Top-level content payload: an ordered list of sections, parsed through a generated Moshi
 * adapter.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadContentResponse(
    val sections: List<Section>
)
