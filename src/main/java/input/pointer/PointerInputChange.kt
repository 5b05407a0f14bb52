/*
 * Holds one pointer's current and previous time, position and press state, along with its
 * pressure, type, scroll delta and historical samples. Consumption is kept in a ConsumedData
 * object that copyWithPressure gives to each copy it makes. Calling consume on the original or on
 * any copy therefore marks all of them, and isConsumed reads the same on each. copy keeps the
 * current pressure and delegates to copyWithPressure, which also carries originalPosition forward.
 */
package input.pointer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.ConsumedData
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerType

/**
 * Describes how a single pointer changed between the previous and the current input event.
 */
class PointerInputChange(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
    initialConsumed: Boolean,
    val type: PointerType = PointerType.Touch,
    val scrollDelta: Offset = Offset.Zero,
) {

    /**
     * Runs the primary constructor first, which leaves originalPosition at Offset.Zero and
     * historicalChanges null, and then overwrites both. Only instances built through here can have
     * a non-zero originalPosition or historical samples.
     */
    constructor(
        id: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        initialConsumed: Boolean,
        type: PointerType,
        historical: List<Any>,
        scrollDelta: Offset,
        originalPosition: Offset,
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        initialConsumed,
        type,
        scrollDelta
    ) {
        historicalChanges = historical
        this.originalPosition = originalPosition
    }

    /**
     * Stays Offset.Zero unless the secondary constructor sets it. copyWithPressure passes the
     * current value on, so each copy keeps the original position of the change it came from.
     */
    var originalPosition: Offset = Offset.Zero
        private set

    // Shared between a change and its copies, so consuming one consumes all of them.
    private var consumed: ConsumedData =
        ConsumedData(initialConsumed, initialConsumed)

    /**
     * Null when the primary constructor is used, and historical then reports an empty list.
     */
    private var historicalChanges: List<Any>? = null

    /**
     * Sets both flags on the shared ConsumedData, so afterwards the original and every copy made
     * from it report isConsumed as true.
     */
    fun consume() {
        consumed.downChange = true
        consumed.positionChange = true
    }

    /**
     * True if either flag is set. For example, a change built with initialConsumed true reports
     * true before consume is ever called.
     */
    val isConsumed: Boolean
        get() =
            consumed.downChange || consumed.positionChange

    val historical: List<Any>
        get() = historicalChanges ?: emptyList()

    /**
     * Pressure is not a parameter, so the copy always takes this change's pressure. historical has
     * no default, so callers must pass the samples even when they are unchanged.
     */
    fun copy(
        id: PointerId = this.id,
        uptimeMillis: Long = this.uptimeMillis,
        position: Offset = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<Any>,
        scrollDelta: Offset = this.scrollDelta,
    ): PointerInputChange =
        copyWithPressure(
            id,
            uptimeMillis,
            position,
            pressed,
            pressure,
            previousUptimeMillis,
            previousPosition,
            previousPressed,
            type,
            historical,
            scrollDelta
        )

    fun copyWithPressure(
        id: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        type: PointerType,
        historical: List<Any>,
        scrollDelta: Offset,
    ): PointerInputChange {
        // Passes false for initialConsumed, but the ConsumedData created here is replaced on the
        // next step anyway.
        val change = PointerInputChange(
            id,
            uptimeMillis,
            position,
            pressed,
            pressure,
            previousUptimeMillis,
            previousPosition,
            previousPressed,
            false,
            type,
            historical,
            scrollDelta,
            originalPosition
        )
        // Replaces the fresh ConsumedData with this change's object, so a consume on either
        // instance is seen by both. Without this line every copy would start unconsumed and lose
        // any earlier consumption.
        change.consumed = consumed
        return change
    }

    override fun toString() =
        "PointerInputChange(" +
                "id=$id, " +
                "uptimeMillis=$uptimeMillis, " +
                "position=$position, " +
                "pressed=$pressed, " +
                "pressure=$pressure, " +
                "previousUptimeMillis=$previousUptimeMillis, " +
                "previousPosition=$previousPosition, " +
                "previousPressed=$previousPressed, isConsumed=$isConsumed, type=$type, historical=$historical," +
                "scrollDelta=$scrollDelta" +
                ")"

}
