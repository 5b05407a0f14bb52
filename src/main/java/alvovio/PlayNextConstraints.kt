/*
 * Centres an element horizontally in the parent and sets its bottom 3dp above a reference's top,
 * stacking it just over that reference.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PlayNextConstraints(private val ref: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Anchoring to the reference's top rather than the parent keeps this element moving
            // with the reference.
            bottom.linkTo(
                ref.top,
                margin = 3.dp
            )
        }
    }
}
