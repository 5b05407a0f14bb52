package alvovio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import app.audio.AudioPlaybackController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Holds every argument of ModalPlayerView so the screen can later run as a two-argument
 * function. Only the composer and change flags arrive at call time.
 */
public final class ModalPlayerContent implements Function2 {
    public final Function1 $onQueueItemClick;
    public final Function1 $onRemoveItemClicks;
    public final QueueSelection $toggledState;
    public final AudioPlaybackController.AudioState $audioState;
    public final List $visibleQueue;
    public final int changed;
    public final int changed1;
    public final QueueViewData $queueViewData;
    public final Function1 $playClicked;
    public final Function0 $zensaZaClicked;
    public final Function0 $toggleClicks;
    public final Function0 $rewindClicked;
    public final Function0 $rewindTrackClicks;
    public final Function0 $forwardTrackClicks;
    public final Function0 $emptyPlayerPlayClicks;
    public final Function0 $pauseClicked;
    public final Function0 $forwardClicks;
    public final Function0 $clearClicked;
    public final Function0 $closeClicked;

    /**
     * Parameter order follows ModalPlayerView, not the field list. Many arguments share the
     * types Function0 and Function1, so swapping two still compiles.
     */
    public ModalPlayerContent(AudioPlaybackController.AudioState audioState, Function0 closeClicked, Function0 zensaZaClicked, Function0 toggleClicks, Function0 rewindClicked, Function0 pauseClicked, Function1 playClicked, Function0 forwardClicks, QueueSelection toggledState, Function0 clearClicked, List visibleQueue, Function1 onQueueItemClick, Function1 onRemoveItemClicks, QueueViewData queueViewData, Function0 emptyPlayerPlayClicks, Function0 rewindTrackClicks, Function0 forwardTrackClicks, int changed, int changed1) {
        this.$audioState = audioState;
        this.$closeClicked = closeClicked;
        this.$zensaZaClicked = zensaZaClicked;
        this.$toggleClicks = toggleClicks;
        this.$rewindClicked = rewindClicked;
        this.$pauseClicked = pauseClicked;
        this.$playClicked = playClicked;
        this.$forwardClicks = forwardClicks;
        this.$toggledState = toggledState;
        this.$clearClicked = clearClicked;
        this.$visibleQueue = visibleQueue;
        this.$onQueueItemClick = onQueueItemClick;
        this.$onRemoveItemClicks = onRemoveItemClicks;
        this.$queueViewData = queueViewData;
        this.$emptyPlayerPlayClicks = emptyPlayerPlayClicks;
        this.$rewindTrackClicks = rewindTrackClicks;
        this.$forwardTrackClicks = forwardTrackClicks;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object unused) {
        // composer must be a Composer, or the cast throws ClassCastException. The change flags kept at
        // construction are passed on, as a restart lambda does.
        ModalPlayerViewKt.ModalPlayerView(this.$audioState, this.$closeClicked, this.$zensaZaClicked, this.$toggleClicks, this.$rewindClicked, this.$pauseClicked, this.$playClicked, this.$forwardClicks, this.$toggledState, this.$clearClicked, this.$visibleQueue, this.$onQueueItemClick, this.$onRemoveItemClicks, this.$queueViewData, this.$emptyPlayerPlayClicks, this.$rewindTrackClicks, this.$forwardTrackClicks, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return kotlin.Unit.INSTANCE;
    }
}
