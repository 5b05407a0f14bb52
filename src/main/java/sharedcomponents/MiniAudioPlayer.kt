/*
 * Draws a compact now-playing bar and a toast-style banner that share the same 55dp height and
 * translucent background. drawMiniAudioPlayer only renders an AudioState and reports taps through
 * callbacks, so it holds no playback logic. drawAudioPlayer connects those callbacks to an
 * AudioPlaybackController obtained from Koin and to the current bottom sheet navigator. drawToast
 * is unrelated to playback and shows a check mark beside a fixed string resource.
 */
package sharedcomponents

import dk.dorvarel.R
import alvovio.QueueSelection
import alvovio.ModalPlayerScreen

import cafe.adriel.voyager.navigator.bottomSheet.LocalBottomSheetNavigator


import theme.AppTypography
import theme.PlayerBackground
import theme.PrimaryText
import theme.ProgressColor
import theme.SecondaryText
import theme.ToastBorder

import app.audio.AudioPlaybackController
import app.audio.AudioPlaybackController.AudioState

import coil.compose.AsyncImage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlin.math.min

/**
 * Lays out a 51dp content row above a 4dp progress bar, which together fill the 55dp column; every
 * user action goes out through one of the four callbacks.
 */
@Composable
fun drawMiniAudioPlayer(
    audioState: AudioState,
    modifier: Modifier = Modifier,
    playerClicked: () -> Unit,
    pauseClicked: () -> Unit,
    playClicked: (AudioItemData?) -> Unit,
    closeClicked: () -> Unit
){
    // The caller's modifier comes first, so the clickable area covers the whole bar, including the
    // image, the title and the progress strip. The two IconButtons handle their own clicks, so
    // tapping them does not also fire playerClicked.
    Column(modifier = modifier
        .background(PlayerBackground.copy(alpha = 0.97f))
        .fillMaxWidth()
        .height(55.dp)
        .clickable {
            playerClicked()
        }
    ) {
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .height(51.dp)
        ) {
            // With no current item the model is null and the image slot stays empty at its fixed
            // 35dp size. The empty description keeps the artwork out of the spoken text.
            AsyncImage(
                model = audioState.item?.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(width = 35.dp, height = 35.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .align(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.Start),
                contentScale = ContentScale.Crop
            )

            // Weighted 0.6 against the controls' 0.3, so the title takes the space left over after
            // the image and is cut to one ellipsized line.
            Text(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .weight(0.6f)
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                text = audioState.item?.title ?: "",
                color = PrimaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.title,
            )

            Row(
                modifier = Modifier
                    .width(77.dp)
                    .weight(0.3f)
                    .fillMaxHeight(1.0f),
                horizontalArrangement = Arrangement.Center
            ){
                // Read here because composition locals can only be read during composition, not
                // inside the click lambda.
                val hapticFeedback = LocalHapticFeedback.current

                // Pauses while playing, otherwise starts the current item
                val handlePlayClick: () -> Unit = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    if (audioState.isPlaying) {
                        pauseClicked()
                    } else {
                        playClicked(audioState.item)
                    }
                }

                IconButton(
                    onClick = handlePlayClick,
                    modifier = Modifier.fillMaxHeight(1.0f)
                ) {
                    // This tests the same isPlaying flag as handlePlayClick, so the icon shown
                    // always matches the action a tap will take.
                    if (audioState.isPlaying) {
                        PauseImage(Modifier.size(30.dp))
                    } else {
                        playIcon(modifier = Modifier.size(30.dp), tint = PrimaryText)
                    }
                }

                // Only forwards the tap and does not read audioState.
                IconButton(
                    onClick = { closeClicked() },
                    modifier = Modifier.fillMaxHeight(1.0f)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        val progressModifier = Modifier
            .height(4.dp)
            .fillMaxWidth()

        // Progress is elapsed time over duration in float division, capped at 1. For example, 30
        // of 120 seconds gives 0.25, while 150 of 120 gives 1.25, which is drawn as 1.0.
        LinearProgressIndicator (
            min(audioState.currentTimeSeconds.toFloat() / audioState.durationSeconds, 1.0f),
            progressModifier,
            ProgressColor,
            SecondaryText,
        )
    }
}

/**
 * Binds the mini bar to real playback, so callers only pass the state to show.
 */
@Composable
fun drawAudioPlayer(
    audioState: AudioState,
    modifier: Modifier = Modifier
){
    // The controller is resolved from Koin during composition, and every callback below uses that
    // same instance.
    val player = org.koin.compose.koinInject<AudioPlaybackController>()
    val bottomSheetNavigator = LocalBottomSheetNavigator.current
    // A tap on the bar opens ModalPlayerScreen in the bottom sheet with no queue selection.
    // playClicked ignores its argument and plays audioState.item, the same value the mini bar
    // passes in. Close calls stopPlayback with pauseOnly set to false.
    drawMiniAudioPlayer(
        audioState,
        modifier = modifier,
        playerClicked = {
            bottomSheetNavigator.show(ModalPlayerScreen(QueueSelection.QueueSelectionNone))
        },
        pauseClicked = {
            player.pause()
        },
        playClicked = { _ ->
            player.play(audioState.item)
        },
        closeClicked = {
            player.stopPlayback(pauseOnly = false)
        }
    )
}

@Composable
fun drawToast(
    modifier: Modifier = Modifier
){
    // The padding comes before the background and border, so both are drawn 4dp in from each side
    // instead of edge to edge like the mini player.
    Column(
        modifier = modifier
            .padding(start = 4.dp, end = 4.dp)
            .background(PlayerBackground.copy(alpha = 0.97f))
            .fillMaxWidth()
            .border(1.dp, ToastBorder, RoundedCornerShape(4.dp))
            .height(55.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(51.dp)
        ) {
            checkMarkIcon(
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp),
                PrimaryText
            )
            // The message comes from R.string.toastMessage, so it is always the same text, taken
            // from the app's resources.
            Text(
                text = stringResource(R.string.toastMessage),
                color = PrimaryText,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                style = AppTypography.body,
            )
        }
    }
}
