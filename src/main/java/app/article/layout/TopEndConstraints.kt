package app.article.layout

import androidx.constraintlayout.compose.ConstrainScope

// Pins the top and end edges to the parent.
internal object TopEndConstraints : (ConstrainScope) -> Unit {
    /**
     * Width keeps its default; only two edges are fixed here.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
