/*
 * Converts font sizes between sp and dp by piecewise-linear interpolation over two tables of
 * equal, nonzero length. Both directions use interpolate and differ only in which table is
 * searched and which is read. The value's magnitude is looked up and the sign is put back
 * afterwards, so negative input mirrors positive input. Equality, hashing and toString all work
 * from the array contents.
 */
package font.scale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as FontConverter
import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

/**
 * Piecewise-linear mapping between paired tables; binarySearch requires both arrays sorted
 * ascending, since convertDpToSp searches toDpValues.
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : FontConverter {
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertDpToSp(dp: Float): Float {
        return interpolate(dp, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        val that = other as FontScaleConverter
        return fromSpValues.contentEquals(that.fromSpValues) &&
            toDpValues.contentEquals(that.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return ("FontScaleConverter{" +
            "fromSpValues=" +
            fromSpValues.contentToString() +
            ", toDpValues=" +
            toDpValues.contentToString() +
            '}')
    }

    companion object {
        private fun interpolate(value: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            val abs = abs(value)
            val signum = sign(value)
            var i = sourceValues.binarySearch(abs)
            if (i >= 0) {
                return signum * targetValues[i]
            }
            // On a miss, binarySearch returns -(insertionPoint + 1), and adding 1 then negating
            // recovers the insertion point. For example, searching for 3 in [1, 2, 4] returns -3,
            // which gives an insertion point of 2.
            i += 1
            val insertionPoint = -i
            // Beyond the last entry, the value is scaled by the ratio of the last pair. For
            // example, a last pair of 100 to 200 turns 150 into 300, and the sign stays because
            // value is used directly.
            if (insertionPoint - 1 >= sourceValues.size - 1) {
                val lastFrom = sourceValues[sourceValues.size - 1]
                val lastTo = targetValues[sourceValues.size - 1]
                // safety check to avoid dividing by zero
                if (lastFrom == 0f) return 0f
                return value * (lastTo / lastFrom)
            }

            var fromStart: Float
            var toStart: Float
            var fromEnd: Float
            var toEnd: Float

            // Below the first entry, the segment starts at the origin, so small sizes are
            // interpolated toward 0.
            if (insertionPoint - 1 == -1) {
                fromStart = 0f
                toStart = 0f
                fromEnd = sourceValues[0]
                toEnd = targetValues[0]
            } else {
                fromStart = sourceValues[insertionPoint - 1]
                fromEnd = sourceValues[insertionPoint]

                toStart = targetValues[insertionPoint - 1]
                toEnd = targetValues[insertionPoint]
            }

            // Maps abs from the source segment onto the target segment. For example, with source 1
            // to 2 and target 10 to 20, an input of 1.5 gives 15.
            return signum * MathUtils.constrainedMap(
                toStart,
                toEnd,
                fromStart,
                fromEnd,
                abs
            )
        }
    }
}
