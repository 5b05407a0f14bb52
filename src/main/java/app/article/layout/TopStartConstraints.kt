package app.article.layout

import androidx.constraintlayout.compose.ConstrainScope

// Pins the top and start edges to the parent.
internal object TopStartConstraints : (ConstrainScope) -> Unit {
    /**
     * Width keeps its default; only two edges are fixed here.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
