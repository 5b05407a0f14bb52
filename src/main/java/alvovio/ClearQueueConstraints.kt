/*
 * ConstraintLayout constraint block that puts an element 20dp after a leading reference and lines
 * it up vertically with a row reference.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ClearQueueConstraints(private val leadingRef: ConstrainedLayoutReference, private val rowRef: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(
                leadingRef.end,
                margin = 20.dp
            )
            // Linking both top and bottom to the row centres the element within that row's height.
            top.linkTo(rowRef.top)
            bottom.linkTo(rowRef.bottom)
        }
    }
}
