/*
 * Lays out one audio row whose text column takes all the width between the 80dp image and the two
 * buttons. Taps hand the row's AudioItemData back to the caller, except pause, which carries none.
 */
package sharedcomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import theme.ArticleColors
import theme.AppTypography

/** A feed row: image, category and date, title, duration label, play/pause and the "…" menu button. */
@Composable
fun AudioItem(
    audioModel: AudioItemData,
    playClicked: (AudioItemData) -> Unit,
    pauseClicked: () -> Unit,
    onZensaZaClicks: (AudioItemData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so the full width and the 16dp padding are added after
    // it.
    Row(modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = audioModel.imageUrl,
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(80.dp).clip(RoundedCornerShape(4.dp)),
        )
        Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            // Empty parts are dropped before joining: category "Sport" with an empty date shows
            // just "Sport", and both empty leave the line blank.
            Text(listOf(audioModel.category, audioModel.date).filter { it.isNotEmpty() }.joinToString(" · "), color = ArticleColors.secondaryText, style = AppTypography.label)
            // Titles wrap to at most three lines, then end in an ellipsis.
            Text(audioModel.title, color = ArticleColors.primaryText, maxLines = 3, overflow = TextOverflow.Ellipsis, style = AppTypography.title)
            Text(audioModel.duration, color = ArticleColors.secondaryText, style = AppTypography.label)
        }
        PlayPauseIcon(audioModel.isPlaying, { playClicked(audioModel) }, pauseClicked, Modifier.size(40.dp))
        // The menu button passes the whole item, the same as play.
        IconButton(onClick = { onZensaZaClicks(audioModel) }) {
            dotsIcon(tint = ArticleColors.iconColor())
        }
    }
}
