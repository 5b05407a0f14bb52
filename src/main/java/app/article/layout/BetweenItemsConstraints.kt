/*
 * Constrains an item to sit 8dp below previous, while its horizontal span runs from 16dp after
 * next's end to the parent's end.
 */
package app.article.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BetweenItemsConstraints(
    private val previous: ConstrainedLayoutReference,
    private val next: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(previous.bottom, margin = 8.dp)
            // The start follows next rather than previous, so the item stacks under previous in
            // the column to the right of next.
            start.linkTo(next.end, margin = 16.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
