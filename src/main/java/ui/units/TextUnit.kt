/*
 * Holds a text size in one Long and unpacks its unit and float value on demand.
 */
package ui.units

@JvmInline
value class TextUnit internal constructor(private val raw: Long) {
    // Bits 32..39 hold the unit type, the low 32 bits the float value.
    val typeBits: Long get() = raw and 0xFF_00000000L

    /**
     * Shifts the type bits down to an index: Sp's 1 shl 32 becomes 1.
     */
    val unitType get() =
        unitTypes[(typeBits ushr 32).toInt()]

    /**
     * Reinterprets the low 32 bits as a float's bit pattern rather than converting a number.
     */
    val valueFloat get() =
        Float.fromBits((raw and 0xFFFFFFFFL).toInt())

    override fun toString(): String {
        return when {
            unitType == TextUnitType.Unspecified -> "Unspecified"
            unitType == TextUnitType.Sp -> "$valueFloat.sp"
            unitType == TextUnitType.Em -> "$valueFloat.em"
            else -> "Invalid"
        }
    }

    companion object {
        /**
         * Order must match TextUnitType's shifted values: 0 Unspecified, 1 Sp, 2 Em.
         */
        private val unitTypes = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )

        val Unspecified = pack(0L, Float.NaN)
    }
}
