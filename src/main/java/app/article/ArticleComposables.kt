package app.article

import W0.h_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import d0.i_2
import sharedcomponents.dotsIcon
import theme.ArticleColors

public object ArticleComposables {
    /**
     * Every callback does nothing and hasScrolled is false, so the view renders unscrolled with no
     * actions wired.
     */
    public val articleActionsContent: @Composable () -> Unit = {
        ArticleView(
            onReadClick = {},
            onScrollClick = {},
            onShareClick = {},
            onShare = {},
            title = "",
            description = "",
            link = "",
            hasScrolled = false
        )
    }
    /**
     * Tint follows the article theme instead of a fixed colour.
     */
    public val articleScreenContent: @Composable () -> Unit = {
        dotsIcon(
            // 25 dp modifier
            modifier = s_2.q(i_2.a_5, h_2.m(25f)),
            tint = ArticleColors.context()
        )
    }
}
