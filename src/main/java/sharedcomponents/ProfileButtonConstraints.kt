/*
 * Pins the profile button 6dp from the parent's end, with its top 10dp above the logo's bottom
 * through a negative margin; applyConstraints only delegates to invoke.
 */
package sharedcomponents

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ProfileButtonConstraints(private val imageLogo: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.end.linkTo(
            constraints.parent.end,
            6.dp
        )
        constraints.top.linkTo(imageLogo.bottom, (-10).dp)
    }

    fun applyConstraints(constraints: ConstrainScope) {
        invoke(constraints)
    }
}
