/*
 * Compose screens for an audio player: a queue panel and a set of playback controls. Queue shows a
 * header and subtitle, then either a centred empty-state message or a clear button above a
 * scrolling list of QueueItem rows. PlayerWithItem draws the current AudioState item's artwork and
 * titles above PlayerWithoutItem, which lays out the transport buttons around a centred play/pause
 * icon. The only state kept here is the list's scroll state; every action leaves through the
 * callbacks. Whether each control can be seen or tapped is worked out from AudioState on every
 * recomposition.
 */
package alvovio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.audio.AudioPlaybackController.AudioState
import coil.compose.AsyncImage
import dk.dorvarel.R
import sharedcomponents.AudioItemData
import sharedcomponents.PlayPauseIcon
import sharedcomponents.QueueIconInverse
import sharedcomponents.back15Icon
import sharedcomponents.circleCloseIcon
import sharedcomponents.closeIcon
import sharedcomponents.forward15Icon
import sharedcomponents.forwardTrackIcon
import sharedcomponents.rewindTrackIcon
import theme.DividerColor
import theme.QueueItemBackground
import theme.TextHighlight
import theme.TextPrimary
import theme.TextSecondary
import theme.appTypography

/**
 * Lays out the queue panel from visibleQueue and the labels in queueViewData. The list's emptiness
 * picks which of two layouts appears below the subtitle. Row clicks report the row's position in
 * visibleQueue, while removals report the row's view data.
 */
@Composable
fun Queue(
    modifier: Modifier,
    onClose: () -> Unit,
    onClearClicks: () -> Unit,
    onQueueItemClick: (Int) -> Unit,
    onRemoveItem: (AudioStateViewData) -> Unit,
    visibleQueue: List<AudioStateViewData>,
    queueViewData: QueueViewData
) {
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // All seven references are created on each composition, but the branch below attaches
        // constraints only to its own references, so the empty-state pair and the
        // clear-button/list pair are never laid out together.
        val (close, header, subtitle, clearButton, list, emptyTitle, emptyDescription) = createRefs()

        // The close icon's top and bottom both link to the header, which centres it vertically on
        // the heading line at the panel's right edge.
        closeIcon(
            Modifier
                .constrainAs(close) {
                    top.linkTo(header.top)
                    bottom.linkTo(header.bottom)
                    end.linkTo(parent.end)
                }
                .size(13.dp)
                .clickable { onClose() },
            TextPrimary
        )
        Text(
            text = queueViewData.header,
            modifier = Modifier.constrainAs(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            style = appTypography.heading
        )
        // Both branches below hang off this subtitle's bottom edge, so its 4dp bottom padding is
        // the gap before the empty message or the clear button.
        Text(
            text = queueViewData.playNextLabel,
            modifier = Modifier
                .constrainAs(subtitle) {
                    top.linkTo(header.bottom)
                    start.linkTo(header.start)
                }
                .padding(bottom = 4.dp),
            color = TextPrimary,
            style = appTypography.title
        )

        if (visibleQueue.isEmpty()) {
            Text(
                text = queueViewData.emptyQueueHeaderLabel,
                modifier = Modifier.constrainAs(emptyTitle) {
                    top.linkTo(subtitle.bottom)
                    // The title's bottom links to the description's top and the description's top
                    // links back to the title's bottom, which gives the vertical chain created
                    // below its two ends.
                    bottom.linkTo(emptyDescription.top)
                    centerHorizontallyTo(parent)
                },
                color = TextPrimary,
                textAlign = TextAlign.Center,
                style = appTypography.heading
            )
            Text(
                text = queueViewData.emptyQueueDescriptionLabel,
                modifier = Modifier.constrainAs(emptyDescription) {
                    top.linkTo(emptyTitle.bottom)
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                },
                color = TextSecondary,
                textAlign = TextAlign.Center,
                style = appTypography.body
            )
            // Packed style keeps the two texts touching and centres them as one block between the
            // subtitle's bottom and the parent's bottom.
            createVerticalChain(emptyTitle, emptyDescription, chainStyle = ChainStyle.Packed)
        } else {
            // Zero elevation in every state, a transparent background and a 2dp border give an
            // outlined button, shown only when the queue has items.
            Button(
                onClick = { onClearClicks() },
                modifier = Modifier
                    .constrainAs(clearButton) {
                        top.linkTo(subtitle.bottom)
                        start.linkTo(parent.start)
                    }
                    .height(36.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                border = BorderStroke(2.dp, TextPrimary),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                Text(text = queueViewData.clearQueueLabel, color = TextPrimary)
            }
            LazyColumn(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(clearButton.bottom)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints makes the list as tall as the space from the clear button's
                    // bottom to the parent's bottom. Items past that height scroll inside the
                    // list.
                    height = Dimension.fillToConstraints
                },
                state = rememberLazyListState()
            ) {
                // The index is the item's position in visibleQueue, so tapping the third row calls
                // onQueueItemClick(2).
                itemsIndexed(visibleQueue) { index, item ->
                    QueueItem(
                        item,
                        onQueueItemClick,
                        index,
                        onRemoveItem
                    )
                }
            }
        }
    }
}

/**
 * Draws one queue row: a highlighted label, a title of up to two lines, a date and a duration
 * split by a short vertical line, then a bottom divider with a remove button above it.
 */
@Composable
fun QueueItem(
    viewData: AudioStateViewData,
    onQueueItemClick: (Int) -> Unit,
    index: Int,
    onRemoveItem: (AudioStateViewData) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .background(QueueItemBackground)
            .padding(start = 16.dp, end = 16.dp)
            .clickable { onQueueItemClick(index) }
    ) {
        val (label, detailStart, title, separator, detailEnd, divider, remove) = createRefs()

        Text(
            text = viewData.label,
            modifier = Modifier.constrainAs(label) {
                // The 12dp top margin on the label sets the space above the row's first line of
                // text.
                top.linkTo(parent.top, 12.dp)
                start.linkTo(parent.start)
            },
            color = TextHighlight,
            style = appTypography.label
        )
        // Long titles wrap to at most two lines and then end with an ellipsis.
        Text(
            text = viewData.audioItemData.title,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(label.bottom)
                start.linkTo(label.start)
            },
            color = TextPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = appTypography.title
        )
        Text(
            text = viewData.audioItemData.date,
            modifier = Modifier.constrainAs(detailStart) {
                top.linkTo(title.bottom)
                start.linkTo(label.start)
            },
            color = TextSecondary,
            style = appTypography.label
        )
        // Vertical separator between the two detail texts
        Divider(
            modifier = Modifier
                .size(1.dp, 9.dp)
                .constrainAs(separator) {
                    // The separator is 1dp by 9dp, centred on the date's height and placed 8dp
                    // after it. The duration then starts 8dp after the separator, giving an evenly
                    // spaced "date | duration" line.
                    top.linkTo(detailStart.top)
                    bottom.linkTo(detailStart.bottom)
                    start.linkTo(detailStart.end, 8.dp)
                },
            color = DividerColor
        )
        Text(
            text = viewData.audioItemData.duration,
            modifier = Modifier.constrainAs(detailEnd) {
                top.linkTo(detailStart.top)
                start.linkTo(separator.end, 8.dp)
            },
            color = TextSecondary,
            style = appTypography.label
        )
        // The divider sits 12dp below the detail line and spans the row from edge to edge. It is
        // the lowest element, so it ends the row's height.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .background(DividerColor)
                .constrainAs(divider) {
                    top.linkTo(detailStart.bottom, 12.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        // The remove button stays at the right edge with its bottom on the divider. It passes the
        // whole viewData rather than the index, so the receiver picks the entry by value.
        IconButton(
            onClick = { onRemoveItem(viewData) },
            modifier = Modifier.constrainAs(remove) {
                end.linkTo(parent.end)
                bottom.linkTo(divider.top)
            }
        ) {
            circleCloseIcon(Modifier, TextPrimary)
        }
    }
}

/**
 * Shows the current item's image, parent title and title above the shared controls. When
 * audioState.item is null, both texts fall back to empty strings and the image gets a null model.
 */
@Composable
fun PlayerWithItem(
    audioState: AudioState,
    modifier: Modifier,
    rewindClicked: () -> Unit,
    pauseClicked: () -> Unit,
    playClicked: (AudioItemData?) -> Unit,
    forwardClicks: () -> Unit,
    toggleClicks: () -> Unit,
    rewindTrackClicks: () -> Unit,
    forwardTrackClicks: () -> Unit
) {
    ConstraintLayout(modifier = modifier.padding(top = 12.dp)) {
        val (image, parentTitle, title, controls) = createRefs()

        AsyncImage(
            model = audioState.item?.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The image's top links to the parent and its bottom to the controls, which
                    // centres it vertically in the space above the controls.
                    bottom.linkTo(controls.top)
                },
            contentScale = ContentScale.Crop
        )
        Text(
            text = audioState.item?.parentTitle ?: "",
            modifier = Modifier.constrainAs(parentTitle) {
                top.linkTo(image.top)
                start.linkTo(image.end, 8.dp)
            },
            color = TextHighlight,
            style = appTypography.label
        )
        Text(
            text = audioState.item?.title ?: "",
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parentTitle.bottom)
                start.linkTo(parentTitle.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the title from the parent title's start to the
                // parent's end. Long titles wrap within that width and are cut with an ellipsis
                // after three lines.
                width = Dimension.fillToConstraints
            },
            color = TextPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = appTypography.title
        )
        PlayerWithoutItem(
            audioState = audioState,
            modifier = Modifier.constrainAs(controls) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            rewindClicked = { rewindClicked() },
            pauseClicked = { pauseClicked() },
            playClicked = { playClicked(audioState.item) },
            forwardClicks = { forwardClicks() },
            toggleClicks = toggleClicks,
            rewindTrackClicks = { rewindTrackClicks() },
            forwardTrackClicks = { forwardTrackClicks() }
        )
    }
}

/**
 * Lays out the player controls around a 55dp play/pause icon. The rewind and back-15 buttons chain
 * leftward from it and the forward-15 and next-track buttons chain rightward, with the queue
 * toggle and the player title above.
 */
@Composable
fun PlayerWithoutItem(
    audioState: AudioState,
    modifier: Modifier,
    rewindClicked: () -> Unit,
    pauseClicked: () -> Unit,
    playClicked: () -> Unit,
    forwardClicks: () -> Unit,
    toggleClicks: () -> Unit,
    rewindTrackClicks: () -> Unit,
    forwardTrackClicks: () -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        val (toggle, playPause, forward, rewind, previousTrack, nextTrack, label) = createRefs()

        // The toggle is only visible while an item is loaded
        val toggleAlpha = if (audioState.item != null) 1f else 0f
        QueueIconInverse(
            Modifier
                .constrainAs(toggle) {
                    top.linkTo(label.top)
                    start.linkTo(parent.start)
                }
                .alpha(toggleAlpha)
                .clickable {
                    // The click handler checks again because a fully transparent view still
                    // receives taps.
                    if (audioState.item != null) {
                        toggleClicks()
                    }
                }
        )
        Text(
            text = stringResource(R.string.player_title),
            modifier = Modifier.constrainAs(label) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            style = appTypography.caption
        )

        // The previous-track button is shown only when an item is loaded and it is not the first
        // one. For example, isFirstItem = true gives 0f, and item = null also gives 0f.
        val previousTrackAlpha = if (!audioState.isFirstItem && audioState.item != null) 1f else 0f
        IconButton(
            onClick = {
                if (previousTrackAlpha > 0f) {
                    rewindTrackClicks()
                }
            },
            modifier = Modifier
                .constrainAs(previousTrack) {
                    // previousTrack ends where rewind starts, and rewind ends where playPause
                    // starts, so the left-hand buttons line up from the centre outward and all sit
                    // on playPause's vertical centre.
                    end.linkTo(rewind.start)
                    centerVerticallyTo(playPause)
                }
                .alpha(previousTrackAlpha)
        ) {
            rewindTrackIcon(Modifier.size(30.dp), TextPrimary)
        }
        IconButton(
            onClick = { rewindClicked() },
            modifier = Modifier.constrainAs(rewind) {
                end.linkTo(playPause.start)
                centerVerticallyTo(playPause)
            }
        ) {
            back15Icon(Modifier.size(30.dp), TextPrimary)
        }
        PlayPauseIcon(
            audioState.isPlaying,
            { playClicked() },
            pauseClicked,
            Modifier
                .size(55.dp)
                .constrainAs(playPause) {
                    // Placing playPause below the toggle, which is aligned with the title's top,
                    // puts the button row under the header line.
                    top.linkTo(toggle.bottom)
                    centerHorizontallyTo(parent)
                }
        )
        IconButton(
            onClick = { forwardClicks() },
            modifier = Modifier.constrainAs(forward) {
                start.linkTo(playPause.end)
                centerVerticallyTo(playPause)
            }
        ) {
            forward15Icon(Modifier.size(30.dp), TextPrimary)
        }

        // The next-track button is hidden only when an item is loaded and it is the last one. For
        // example, isLastItem = true with an item gives 0f, while isLastItem = true with item =
        // null gives 1f.
        val nextTrackAlpha = if (audioState.isLastItem && audioState.item != null) 0f else 1f
        IconButton(
            onClick = {
                if (nextTrackAlpha > 0f) {
                    forwardTrackClicks()
                }
            },
            modifier = Modifier
                .constrainAs(nextTrack) {
                    // nextTrack starts where forward ends, mirroring the previous-track and rewind
                    // pair on the other side of playPause.
                    start.linkTo(forward.end)
                    centerVerticallyTo(playPause)
                }
                .alpha(nextTrackAlpha)
        ) {
            forwardTrackIcon(Modifier.size(30.dp), TextPrimary)
        }
    }
}
