package app.article

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import sharedcomponents.dotsIcon
import theme.ArticleColors

public object ArticleComposables {
    /**
     * Every callback does nothing and there is no url, so the view renders its top bar with no
     * actions wired.
     */
    public val articleScreenContent: @Composable () -> Unit = {
        ArticleView(
            backClicked = {},
            onZensaZaClicks = {},
            playPauseClicked = {},
            openLinkedArticle = {},
            url = "",
            cookieInformation = "",
            accessToken = "",
            isPlaying = false
        )
    }
    /**
     * Tint follows the article theme instead of a fixed colour.
     */
    public val articleActionsContent: @Composable () -> Unit = {
        dotsIcon(
            // 25 dp modifier
            modifier = Modifier.size(25.dp),
            tint = ArticleColors.iconColor()
        )
    }
}
