/*
 * Builds the full-screen modal player as one ConstraintLayout and picks one of three layouts from
 * the queue contents, the playback state and toggledState. An empty, idle queue with toggledState
 * QueueSelectionItemNone gets an empty-state screen built from queueViewData labels. toggledState
 * QueueSelectionNone gets the track details above a Player. Anything else gets the queue list
 * above one of two player bars. The function keeps no state of its own and passes every tap up
 * through its callback parameters, so the caller must call it again with new audioState,
 * toggledState and visibleQueue before anything on screen changes.
 */
package alvovio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.audio.AudioPlaybackController
import theme.Background
import theme.SurfaceBackground
import theme.TextPrimary
import theme.TextSecondary
import sharedcomponents.AudioItemData
import theme.appTypography
import ui.insetsPadding

/**
 * Takes only values and callbacks, and each callback is handed unchanged to a child. closeClicked
 * is wired in all three layouts, so closing works whichever one is showing. playClicked reaches
 * only Player and PlayerWithItem, while emptyPlayerPlayClicks is used by PlayerWithoutItem alone.
 */
@Composable
fun ModalPlayerView(
    audioState: AudioPlaybackController.AudioState,
    closeClicked: () -> Unit,
    zensaZaClicked: () -> Unit,
    toggleClicks: () -> Unit,
    rewindClicked: () -> Unit,
    pauseClicked: () -> Unit,
    playClicked: (AudioItemData?) -> Unit,
    forwardClicks: () -> Unit,
    toggledState: QueueSelection,
    clearClicked: () -> Unit,
    visibleQueue: List<AudioStateViewData>,
    onQueueItemClick: (Int) -> Unit,
    onRemoveItemClicks: (AudioStateViewData) -> Unit,
    queueViewData: QueueViewData,
    emptyPlayerPlayClicks: () -> Unit,
    rewindTrackClicks: () -> Unit,
    forwardTrackClicks: () -> Unit
) {
    // Read from the composition's current configuration in dp, so the layout height is recomputed
    // when that configuration changes.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // Used as a value, this when must be exhaustive, so these two branches cover every
    // QueueSelection. The result colours only the player bars; the layout itself always stays on
    // Background.
    val backgroundColor = when (toggledState) {
        is QueueSelection.QueueSelectionNone -> Background
        is QueueSelection.QueueSelectionItem.QueueSelectionItemNone -> {
            SurfaceBackground
        }
    }
    // Sized one dp short of the reported screen height and filling the width. Every child is
    // positioned only through the constraints below.
    ConstraintLayout(
        modifier = Modifier
            .background(Background)
            .height(screenHeight - 1.dp)
            .fillMaxWidth()
    ) {
        // All eight references are created on every pass, but each branch constrains only its own
        // subset. A reference that a branch does not use has no composable attached and nothing is
        // laid out against it.
        val (header, player, queue, title, closeButton, subtitle, message, description) = createRefs()

        // All three conditions must hold. For example, an empty queue with paused audio and
        // toggledState QueueSelectionNone skips this branch and shows the details layout instead.
        if (visibleQueue.isEmpty() && !audioState.isPlaying &&
            toggledState == QueueSelection.QueueSelectionItem.QueueSelectionItemNone
        ) {
            // Nothing queued and nothing playing: show the empty state
            IconButton(
                onClick = closeClicked,
                modifier = Modifier.constrainAs(closeButton) {
                    // Pinned to the leading edge and centred vertically on the title by linking to
                    // both its top and its bottom.
                    start.linkTo(parent.start)
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                }
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            Text(
                style = appTypography.title,
                text = queueViewData.header,
                modifier = Modifier.constrainAs(title) {
                    // Centred horizontally and placed 24 dp below the top. The close button and
                    // the subtitle both take their positions from it.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, 24.dp)
                }
            )
            Text(
                style = appTypography.body,
                text = queueViewData.playNextLabel,
                color = TextPrimary,
                modifier = Modifier
                    .constrainAs(subtitle) {
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(title.bottom, 30.dp)
                    }
                    .padding(bottom = 4.dp)
            )
            Text(
                style = appTypography.title,
                text = queueViewData.emptyQueueHeaderLabel,
                modifier = Modifier.constrainAs(message) {
                    // Starts 160 dp below the subtitle. fillToConstraints sets its width to the
                    // span between the two 39 dp margins, so the centred text wraps inside that
                    // span instead of taking its natural width.
                    top.linkTo(subtitle.bottom, 160.dp)
                    start.linkTo(parent.start, 39.dp)
                    end.linkTo(parent.end, 39.dp)
                    width = Dimension.fillToConstraints
                },
                color = TextPrimary,
                textAlign = TextAlign.Center
            )
            Text(
                style = appTypography.caption,
                text = queueViewData.emptyQueueDescriptionLabel,
                modifier = Modifier.constrainAs(description) {
                    start.linkTo(parent.start, 39.dp)
                    end.linkTo(parent.end, 39.dp)
                    // Sits 8 dp under the message with the same margins and fill width, so the two
                    // text blocks line up.
                    top.linkTo(message.bottom, 8.dp)
                    width = Dimension.fillToConstraints
                },
                color = TextSecondary,
                textAlign = TextAlign.Center
            )
        } else if (toggledState == QueueSelection.QueueSelectionNone) {
            // In the details branch toggledState equals QueueSelectionNone, so backgroundColor
            // resolves to Background for the Player below.
            AudioPlayerDetails(
                Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // The header's height is whatever is left above the player, so a taller
                        // Player shrinks the header.
                        bottom.linkTo(player.top)
                        height = Dimension.fillToConstraints
                    },
                closeClicked,
                zensaZaClicked,
                audioState
            )
            // Pinned to the bottom and stretched between the parent's edges. Its own content sets
            // its height, and that height in turn decides the header's height.
            Player(
                audioState,
                Modifier
                    .background(backgroundColor)
                    .constrainAs(player) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                rewindClicked,
                pauseClicked,
                playClicked,
                forwardClicks,
                toggleClicks,
                forwardTrackClicks,
                rewindTrackClicks
            )
        } else {
            // The queue branch is reached whenever the empty-state test fails and toggledState is
            // not QueueSelectionNone. That includes an empty visibleQueue while audio is playing.
            Queue(
                Modifier
                    .background(Background)
                    .constrainAs(queue) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        // Like the header, the queue fills the space from the top down to
                        // whichever player bar is chosen below, so the list gets whatever height
                        // that bar leaves.
                        bottom.linkTo(player.top)
                        height = Dimension.fillToConstraints
                    },
                closeClicked,
                clearClicked,
                onQueueItemClick,
                onRemoveItemClicks,
                visibleQueue,
                queueViewData
            )
            // A current item that is paused, or no current item, falls to PlayerWithoutItem, whose
            // play action is emptyPlayerPlayClicks rather than playClicked.
            if (audioState.item != null && audioState.isPlaying) {
                PlayerWithItem(
                    audioState,
                    Modifier
                        .background(backgroundColor)
                        .insetsPadding()
                        .constrainAs(player) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    rewindClicked,
                    pauseClicked,
                    playClicked,
                    forwardClicks,
                    toggleClicks,
                    rewindTrackClicks,
                    forwardTrackClicks
                )
            } else {
                // Here padding(top = 12.dp) comes after constrainAs, so it adds space inside the
                // bar's constrained bounds rather than moving the bar.
                PlayerWithoutItem(
                    audioState,
                    Modifier
                        .background(backgroundColor)
                        .insetsPadding()
                        .constrainAs(player) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 12.dp),
                    rewindClicked,
                    pauseClicked,
                    emptyPlayerPlayClicks,
                    forwardClicks,
                    toggleClicks,
                    rewindTrackClicks,
                    forwardTrackClicks
                )
            }
        }
    }
}
