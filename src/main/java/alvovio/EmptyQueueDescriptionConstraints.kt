/*
 * Centres an element horizontally over a reference's span and holds it 80dp above the parent's
 * bottom, whatever the reference's vertical position.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EmptyQueueDescriptionConstraints(private val ref: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(ref.start)
            end.linkTo(ref.end)
            bottom.linkTo(parent.bottom, margin = 80.dp)
        }
    }
}
