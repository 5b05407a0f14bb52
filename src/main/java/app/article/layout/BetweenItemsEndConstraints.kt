/*
 * Constrains an item 8dp below previous, spanning from the parent's start to 16dp before next's
 * start.
 */
package app.article.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BetweenItemsEndConstraints(
    private val previous: ConstrainedLayoutReference,
    private val next: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(previous.bottom, margin = 8.dp)
            // The end follows next rather than previous, so the item stacks in the column to the
            // left of next.
            end.linkTo(next.start, margin = 16.dp)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
