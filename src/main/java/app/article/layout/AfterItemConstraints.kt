/*
 * Constrains a layout item beside a previous one: same top, start 16dp after the previous item's
 * end, and width stretched to the parent's end, so it shrinks as the previous item widens.
 */
package app.article.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AfterItemConstraints(
    private val previous: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(previous.top)
            start.linkTo(previous.end, margin = 16.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
