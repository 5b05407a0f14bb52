/*
 * Lays out one 56dp row in which the weighted title takes up the spare width, pushing the caller's
 * actions to the end whatever the title's length.
 */
package sharedcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.dorvarel.R
import theme.AppTypography
import theme.ArticleColors

/** The app's top bar: back arrow, optional title, actions at the end. */
@Composable
fun AppTopBar(title: String? = null, onBackClick: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // Read here because stringResource is composable and the semantics block is not.
    val back = stringResource(R.string.top_bar_back)
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(ArticleColors.background()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Screen readers announce the back button by this description.
        IconButton(onClick = onBackClick, modifier = Modifier.semantics { contentDescription = back }) {
            arrowBackIcon(Modifier.size(24.dp), ArticleColors.text())
        }
        // A null title still renders an empty weighted Text, so the actions stay at the end; long
        // titles are cut to one line with an ellipsis.
        Text(
            text = title.orEmpty(),
            modifier = Modifier.weight(1f),
            color = ArticleColors.text(),
            style = AppTypography.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        actions()
    }
}
