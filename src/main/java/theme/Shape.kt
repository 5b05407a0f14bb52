package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The one corner shape of buttons, text fields and cards (4 dp, as the cards drawn in place). */
object AppShapes {
    val small: Shape = RoundedCornerShape(4.dp)
    val card = small

    fun shapes() = this
    fun field() = small
}
