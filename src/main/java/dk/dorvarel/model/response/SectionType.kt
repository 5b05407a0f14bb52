package dk.dorvarel.model.response

import Y6.g_2

import java.io.Serializable

/**
 * Each name argument matches its constant exactly; keep them in step when adding constants.
 */
enum class SectionType : Serializable {
    @g_2(name = "SINGLE")
    SINGLE,
    @g_2(name = "VERTICAL")
    VERTICAL,
    @g_2(name = "HORIZONTAL")
    HORIZONTAL,
    @g_2(name = "UNKNOWN")
    UNKNOWN
}
