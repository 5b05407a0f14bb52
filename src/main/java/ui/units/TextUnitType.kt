/*
 * Names a text unit by a Long whose value lives at bit 32 and above, where TextUnit reads it.
 */
package ui.units

@JvmInline
value class TextUnitType internal constructor(internal val raw: Long) {

    override fun toString(): String {
        return when (raw) {
            Unspecified.raw -> "Unspecified"
            Sp.raw -> "Sp"
            Em.raw -> "Em"
            else -> "Invalid"
        }
    }

    companion object {
        val Unspecified = TextUnitType(0)
        /**
         * 4294967296 is 2 to the 32nd, so Sp and Em shift back to indices 1 and 2.
         */
        val Sp = TextUnitType(1L * 4294967296L)
        val Em = TextUnitType(2L * 4294967296L)
    }
}
