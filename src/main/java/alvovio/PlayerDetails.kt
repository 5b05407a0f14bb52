/*
 * Builds the two parts of a full-screen audio player in Jetpack Compose. AudioPlayerDetails draws
 * a header row, a label picked by item type, and a scrolling block with the current item's image,
 * text and type-specific metadata. Player draws the progress bar, the elapsed and total times, and
 * the transport buttons, all anchored to the bottom of their layout. Both read one AudioState and
 * keep no playback state of their own, and every tap goes to the caller through a callback. Player
 * shows times through formatTime, which hands off to a private minutes:seconds formatter.
 */
package alvovio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.audio.AudioPlaybackController.AudioState
import coil.compose.AsyncImage
import dk.dorvarel.R
import sharedcomponents.AudioItemData
import sharedcomponents.ItemType
import sharedcomponents.PlayPauseIcon
import sharedcomponents.QueueIcon
import sharedcomponents.Stepper
import sharedcomponents.back15Icon
import sharedcomponents.closeIcon
import sharedcomponents.forward15Icon
import sharedcomponents.forwardTrackIcon
import sharedcomponents.rewindTrackIcon
import theme.AccentColor
import theme.AppTypography
import theme.BodyTextColor
import theme.PrimaryTextColor
import theme.ProgressTrackColor
import theme.TrackBackgroundColor
import kotlin.math.floor
import kotlin.math.min

/**
 * Renders the upper part of the player from audioState.item, whose type picks the label, the image
 * scaling and which metadata lines appear; a null item gives empty texts and the fallback image.
 */
@Composable
fun AudioPlayerDetails(
    modifier: Modifier,
    closeClicked: () -> Unit,
    zensaZaClicked: () -> Unit,
    audioState: AudioState,
) {
    // The caller's modifier applies only to this outer column, so the caller sizes and positions
    // the whole block.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(45.dp))

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(26.dp),
        ) {
            // The title is centred on all four sides of the 26dp row, and both icons align their
            // top and bottom to the title, so all three share one vertical centre.
            val (close, zensaZa, title) = createRefs()

            closeIcon(
                modifier = Modifier
                    .constrainAs(close) {
                        start.linkTo(parent.start)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
                    .size(13.dp)
                    .clickable { closeClicked() },
                tint = PrimaryTextColor,
            )

            // Linking to both the start and end of the parent centres the title across the full
            // width, whatever the icon sizes.
            Text(
                text = stringResource(R.string.player_title),
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                color = PrimaryTextColor,
                style = AppTypography.title,
            )

            IconButton(
                onClick = zensaZaClicked,
                modifier = Modifier
                    .size(23.dp)
                    .constrainAs(zensaZa) {
                        end.linkTo(parent.end)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    },
            ) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.height(13.dp))

        // Any type other than ArticleType gets the podcast label, and so does a null item, because
        // null is not equal to ArticleType.
        if (audioState.item?.type == ItemType.ArticleType) {
            Stepper(stringResource(R.string.player_article_label))
        } else {
            Stepper(stringResource(R.string.player_podcast_label))
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Only this inner column scrolls, so the header and the label above it stay fixed while
        // long titles or author lists scroll.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // With Coil, a null model, which happens when there is no item, shows the fallback
            // painter; a failed load shows the error painter; the placeholder shows while loading.
            // All three use the same drawable. Crop fills the 193dp box for articles and may trim
            // the edges, while Fit shows the whole image inside the box.
            AsyncImage(
                model = audioState.item?.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .height(193.dp)
                    .fillMaxWidth(1f)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = if (audioState.item?.type == ItemType.ArticleType) ContentScale.Crop else ContentScale.Fit,
                placeholder = painterResource(R.drawable.image_placeholder),
                fallback = painterResource(R.drawable.image_placeholder),
                error = painterResource(R.drawable.image_placeholder),
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = audioState.item?.category ?: "",
                color = AccentColor,
                style = AppTypography.body,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = audioState.item?.title ?: "",
                color = PrimaryTextColor,
                style = AppTypography.title,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A null current item shows no description or body. The other branches are reached
            // only when audioState.item has a type.
            when (audioState.item?.type) {
                // Articles show the date and then the authors, with a 4dp gap between them.
                ItemType.ArticleType -> {
                    Text(
                        text = audioState.item!!.date,
                        color = PrimaryTextColor,
                        style = AppTypography.body,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // A null authors value shows as an empty string, and the 25sp line height
                    // overrides the style's line height for this text only.
                    Text(
                        text = audioState.item!!.authors ?: "",
                        color = BodyTextColor,
                        lineHeight = TextUnit(25f, TextUnitType.Sp),
                        style = AppTypography.body,
                    )
                }
                // Podcasts show only the date, with no authors line.
                ItemType.PodcastType -> {
                    Text(
                        text = audioState.item!!.date,
                        color = PrimaryTextColor,
                        style = AppTypography.body,
                    )
                }
                null -> {}
            }

            // Leaves 40dp of empty space after the last line so the end of the scrolled content is
            // not flush with the bottom.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * Lays out the playback controls as a stack built upward from the bottom: the queue label, the
 * queue icon, the play/pause row, then the progress bar and its two time labels. Each button
 * forwards to its callback, except the track buttons, which do nothing while hidden.
 */
@Composable
fun Player(
    audioState: AudioState,
    modifier: Modifier,
    rewindClicked: () -> Unit,
    pauseClicked: () -> Unit,
    playClicked: (AudioItemData?) -> Unit,
    forwardClicks: () -> Unit,
    toggleClicks: () -> Unit,
    forwardTrackClicks: () -> Unit,
    rewindTrackClicks: () -> Unit,
) {
    // navigationBarsPadding raises the whole stack above the system navigation bar. The vertical
    // positions are fixed offsets: the label sits 15dp above the bottom, play/pause 80dp above it,
    // and the bar 17dp above play/pause.
    ConstraintLayout(modifier = modifier.navigationBarsPadding()) {
        val (toggle, playPause, forward, rewind, progressBar, positionText, durationText, trackBackground, forwardTrack, rewindTrack, toggleLabel) = createRefs()

        // Draws the track behind the progress bar with the same constraints, so the two overlap
        // exactly; it comes first, so the indicator is drawn on top.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(TrackBackgroundColor)
                .height(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(trackBackground) {
                    bottom.linkTo(playPause.top, 17.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        )

        // The duration is raised to at least 1 to avoid dividing by zero, and the result is capped
        // at 1. For example, 30 of 120 seconds gives 0.25, and 90 seconds with a duration of 0
        // gives 90 / 1 = 90, capped to 1.0.
        LinearProgressIndicator(
            progress = min(audioState.currentTimeSeconds.toFloat() / audioState.durationSeconds.coerceAtLeast(1), 1.0f),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(progressBar) {
                    bottom.linkTo(playPause.top, 17.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the width between the parent's start and end
                    // links, and the horizontal padding then insets it by 16dp on each side.
                    width = Dimension.fillToConstraints
                }
                .clip(RoundedCornerShape(16.dp)),
            color = AccentColor,
            backgroundColor = ProgressTrackColor,
        )

        // The elapsed time sits 5dp below the left end of the bar.
        Text(
            text = formatTime(audioState.currentTimeSeconds),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(positionText) {
                    start.linkTo(progressBar.start)
                    top.linkTo(progressBar.bottom, 5.dp)
                },
            color = PrimaryTextColor,
            style = AppTypography.body,
        )

        // The total time sits 5dp below the right end of the bar, mirroring the elapsed time.
        Text(
            text = formatTime(audioState.durationSeconds),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(durationText) {
                    end.linkTo(progressBar.end)
                    top.linkTo(progressBar.bottom, 5.dp)
                },
            color = PrimaryTextColor,
            style = AppTypography.body,
        )

        // The queue icon is centred across the width and sits directly on its label with no gap;
        // play/pause borrows its horizontal edges to centre itself.
        QueueIcon(
            modifier = Modifier
                .constrainAs(toggle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(toggleLabel.top, 0.dp)
                }
                .clickable { toggleClicks() }
        )

        Text(
            text = stringResource(R.string.player_toggle_label),
            modifier = Modifier.constrainAs(toggleLabel) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, 15.dp)
            },
            style = AppTypography.label,
        )

        // The track buttons are invisible and inert at the ends of the queue.
        val rewindTrackAlpha = if (!audioState.isFirstItem) 1.0f else 0.0f
        // At the first item the button stays in the layout at alpha 0, so the row does not shift,
        // and the click check makes taps on it do nothing. Both depend on rewindTrackAlpha being
        // exactly 1.0f or 0.0f.
        IconButton(
            modifier = Modifier
                .constrainAs(rewindTrack) {
                    end.linkTo(rewind.start, 20.dp)
                    top.linkTo(playPause.top)
                    bottom.linkTo(playPause.bottom)
                }
                .alpha(rewindTrackAlpha),
            onClick = {
                if (rewindTrackAlpha == 1.0f) {
                    rewindTrackClicks()
                }
            },
        ) {
            rewindTrackIcon(Modifier.size(30.dp), PrimaryTextColor)
        }

        // Placed 20dp left of play/pause and centred on it vertically; the rewind-track button
        // then hangs 20dp further left of this one.
        IconButton(
            modifier = Modifier.constrainAs(rewind) {
                end.linkTo(playPause.start, 20.dp)
                top.linkTo(playPause.top)
                bottom.linkTo(playPause.bottom)
            },
            onClick = { rewindClicked() },
        ) {
            back15Icon(Modifier.size(30.dp), PrimaryTextColor)
        }

        // Play passes the current item, which may be null, to playClicked, while pause takes no
        // argument. PlayPauseIcon chooses which of the two applies from isPlaying.
        PlayPauseIcon(
            isPlaying = audioState.isPlaying,
            modifier = Modifier
                .size(55.dp)
                .constrainAs(playPause) {
                    start.linkTo(toggle.start)
                    end.linkTo(toggle.end)
                    bottom.linkTo(parent.bottom, 80.dp)
                },
            playClicked = { playClicked(audioState.item) },
            pauseClicked = pauseClicked,
        )

        // Mirrors the rewind button, 20dp right of play/pause and centred on it vertically.
        IconButton(
            modifier = Modifier.constrainAs(forward) {
                top.linkTo(playPause.top)
                bottom.linkTo(playPause.bottom)
                start.linkTo(playPause.end, 20.dp)
            },
            onClick = { forwardClicks() },
        ) {
            forward15Icon(Modifier.size(30.dp), PrimaryTextColor)
        }

        // Same rule as the rewind-track button, for the end of the queue. When an item is both
        // first and last, both track buttons are hidden.
        val forwardTrackAlpha = if (!audioState.isLastItem) 1.0f else 0.0f
        IconButton(
            modifier = Modifier
                .constrainAs(forwardTrack) {
                    start.linkTo(forward.end, 20.dp)
                    top.linkTo(playPause.top)
                    bottom.linkTo(playPause.bottom)
                }
                .alpha(forwardTrackAlpha),
            onClick = {
                if (forwardTrackAlpha == 1.0f) {
                    forwardTrackClicks()
                }
            },
        ) {
            forwardTrackIcon(Modifier.size(30.dp), PrimaryTextColor)
        }
    }
}

/**
 * Public entry point used for both time labels; it only hands the value on to the private
 * formatter.
 */
fun formatTime(seconds: Int): String {
    return formatTimeString(seconds)
}

private fun formatTimeString(seconds: Int): String {
    // Minutes are not folded into hours: 125 gives floor(2.08) = 2 and 125 % 60 = 5, padded to
    // "05", so "2:05"; 3725 gives "62:05".
    val minutes = floor(seconds / 60f).toInt()
    val sec = (seconds % 60).toString().padStart(2, '0')
    return "$minutes:$sec"
}
