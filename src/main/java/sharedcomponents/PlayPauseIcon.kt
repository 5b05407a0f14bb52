/*
 * Shows one toggle button whose icon and action follow isPlaying: while playing it shows the pause
 * image and calls pauseClicked, otherwise it shows the play image and calls playClicked.
 */
package sharedcomponents

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

@Composable
fun PlayPauseIcon(
    isPlaying: Boolean,
    playClicked: () -> Unit,
    pauseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    with(LocalHapticFeedback.current) {
        // A long-press haptic fires before either callback, on every tap.
        IconButton(onClick = {
            performHapticFeedback(HapticFeedbackType.LongPress)
            if (isPlaying) pauseClicked()
            else playClicked()
        }, modifier = modifier) {
            if (isPlaying) PauseImage(Modifier.fillMaxSize())
            else PlayImage(Modifier.fillMaxSize())
        }
    }
}
