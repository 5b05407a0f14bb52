/*
 * Article layout read from JSON; each @Json pins the wire name, so renaming a constant keeps
 * existing payloads parsing.
 */
package dk.dorvarel.model.response

import com.squareup.moshi.Json
import java.io.Serializable

enum class ArticleLayout: Serializable {
    @Json(name = "WITH_IMAGE_LARGE")
    WITH_IMAGE_LARGE,

    @Json(name = "WITH_IMAGE_SMALL")
    WITH_IMAGE_SMALL,

    @Json(name = "WITH_IMAGE_SMALL_RIGHT")
    WITH_IMAGE_SMALL_RIGHT,

    @Json(name = "NO_IMAGE")
    NO_IMAGE,

    @Json(name = "UNKNOWN")
    UNKNOWN,
}
