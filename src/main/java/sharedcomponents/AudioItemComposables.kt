/*
 * Holds reusable composable lambdas: a dots icon tinted with the article icon color, and an
 * AudioItem preview centered on the item background and built from sample data.
 */
package sharedcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.ArticleColors

object AudioItemComposables {
    /**
     * Stored as a value, so it can be passed wherever a composable content lambda is expected.
     */
    val dotsIconContent: @Composable() () -> Unit = {
        dotsIcon(tint = ArticleColors.iconColor())
    }

    /**
     * Preview item on the item background, with three empty callbacks.
     */
    val previewItemContent: @Composable() () -> Unit = {
        Box(modifier = Modifier.background(ArticleColors.itemBackground), contentAlignment = Alignment.Center) {
            AudioItem(AudioItemData.createPreview(), {}, {}, {})
        }
    }
}
