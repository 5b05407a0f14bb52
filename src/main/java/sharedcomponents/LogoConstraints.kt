/*
 * Centres the logo in its parent, vertically with a 6dp top margin and horizontally;
 * applyConstraints only delegates to invoke so it can be passed as a method reference.
 */
package sharedcomponents

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object LogoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.linkTo(
            constraints.parent.top,
            constraints.parent.bottom, 6.dp
        )
        constraints.linkTo(
            constraints.parent.start,
            constraints.parent.end
        )
    }

    fun applyConstraints(constraints: ConstrainScope) {
        invoke(constraints)
    }
}
