/*
 * Stateless singleton constraint block that centres an element horizontally in the parent, 15dp
 * above the parent's bottom.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EmptyQueueConstraints: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom, margin = 15.dp)
        }
    }
}
