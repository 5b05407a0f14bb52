/*
 * Places an element 20dp before a trailing reference's start and keeps it on the same row as a row
 * reference.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ClearQueueEdgeConstraints(
    private val trailingRef: ConstrainedLayoutReference,
    private val rowRef: ConstrainedLayoutReference,
): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            end.linkTo(
                trailingRef.start,
                margin = 20.dp
            )
            // Top and bottom linked to the same row centre the element vertically between that
            // row's edges.
            top.linkTo(rowRef.top)
            bottom.linkTo(rowRef.bottom)
        }
    }
}
