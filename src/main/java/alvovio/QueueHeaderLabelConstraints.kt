/*
 * Places an element 20dp after a reference's end and centres it vertically on that reference by
 * linking both its top and bottom.
 */
package alvovio

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QueueHeaderLabelConstraints(private val ref: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(ref.top)
            bottom.linkTo(ref.bottom)
            start.linkTo(ref.end,  margin = 20.dp)
        }
    }
}
