/*
 * Section layout kinds; Moshi reads each from the identical uppercase JSON string, UNKNOWN
 * included.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.Json

import java.io.Serializable

enum class SectionType : Serializable {
    @Json(name = "SINGLE")
    SINGLE,
    @Json(name = "VERTICAL")
    VERTICAL,
    @Json(name = "HORIZONTAL")
    HORIZONTAL,
    @Json(name = "UNKNOWN")
    UNKNOWN
}
