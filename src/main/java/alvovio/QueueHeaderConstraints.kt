/*
 * Shared singleton that pins an element to the parent's bottom and stretches it across the
 * parent's full width.
 */
package alvovio

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object QueueHeaderConstraints: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints sizes the width to the span between the start and end links
            // instead of the content.
            width = Dimension.fillToConstraints
        }
    }
}
