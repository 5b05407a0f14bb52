/*
 * Draws the item menu sheet's body from the item's data and six callbacks. It shows a header with
 * the title (cut to two lines with an ellipsis) and the duration label, then a divider, then six
 * action rows built by one private helper. Each row only calls its callback, so what an action
 * does is up to the caller. The rows appear as share, listen, add as next, add to queue, open
 * queue and close, which differs from the parameter order.
 */
package zensaza

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.dorvarel.R
import sharedcomponents.AudioItemData
import sharedcomponents.addAsFirstIcon
import sharedcomponents.addAsLastIcon
import sharedcomponents.closeIcon
import sharedcomponents.goToQueueIcon
import sharedcomponents.playIcon
import sharedcomponents.shareActionIcon
import theme.ArticleColors
import theme.AppTypography

/** The item menu: the item's title and duration label, then one row per action. */
@Composable
fun ZensaZaContent(
    viewData: AudioItemData,
    onShareClick: () -> Unit,
    onListenClick: () -> Unit,
    onAddAsNextClick: () -> Unit,
    onOpenQueueClick: () -> Unit,
    onAddToQueueClick: () -> Unit,
    onCloseClicks: () -> Unit,
) {
    // The background comes before the navigation-bar padding, so the colour also fills the inset
    // under the bar while the last row sits above it.
    Column(Modifier.fillMaxWidth().background(ArticleColors.background()).navigationBarsPadding()) {
        Column(Modifier.padding(16.dp)) {
            Text(viewData.title, color = ArticleColors.primaryText, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppTypography.typography.title)
            Text(viewData.duration, color = ArticleColors.secondaryText, style = AppTypography.typography.label)
        }
        Divider(color = ArticleColors.divider)
        ZensaZaAction(R.string.zensaza_share, onShareClick) { shareActionIcon(tint = ArticleColors.primaryText) }
        ZensaZaAction(R.string.zensaza_listen, onListenClick) { playIcon(tint = ArticleColors.primaryText) }
        ZensaZaAction(R.string.zensaza_add_as_next, onAddAsNextClick) { addAsFirstIcon(tint = ArticleColors.primaryText) }
        ZensaZaAction(R.string.zensaza_add_to_queue, onAddToQueueClick) { addAsLastIcon(tint = ArticleColors.primaryText) }
        ZensaZaAction(R.string.zensaza_open_queue, onOpenQueueClick) { goToQueueIcon(tint = ArticleColors.primaryText) }
        ZensaZaAction(R.string.zensaza_close, onCloseClicks) { closeIcon(tint = ArticleColors.primaryText) }
    }
}

/**
 * One action row: the icon slot, a 16 dp gap and the label read from a string resource.
 */
@Composable
private fun ZensaZaAction(@StringRes text: Int, onClick: () -> Unit, icon: @Composable () -> Unit) {
    // Padding comes after clickable, so the whole padded area responds to taps, not only the icon
    // and text.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(16.dp))
        Text(stringResource(text), color = ArticleColors.primaryText, style = AppTypography.typography.body)
    }
}
