package app.article.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Tops align with next; the width fills from the parent start to 16dp short of next's start.
 */
internal class BeforeItemConstraints(
    private val next: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(next.top)
            end.linkTo(next.start, margin = 16.dp)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
