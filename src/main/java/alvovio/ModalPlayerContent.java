package alvovio;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import app.audio.AudioPlaybackController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Holds every argument of ModalPlayerScreen so the screen can later run as a two-argument
 * function. Only the composer and change flags arrive at call time.
 */
public final class ModalPlayerContent implements Function2 {
    public final Function1 $onPlay;
    public final Function1 $onSelect;
    public final QueueSelection $layoutSpec;
    public final AudioPlaybackController.AudioState $stateHolder;
    public final List $items;
    public final int widthDp;
    public final int heightDp;
    public final QueueViewData $toolbarContent;
    public final Function1 $leadingContent;
    public final Function0 $headerContent;
    public final Function0 $bodyContent;
    public final Function0 $footerContent;
    public final Function0 $trailingActions;
    public final Function0 $actionContent;
    public final Function0 $footerActions;
    public final Function0 $overlayContent;
    public final Function0 $trailingContent;
    public final Function0 $emptyContent;
    public final Function0 $initialContent;

    /**
     * Parameter order follows ModalPlayerScreen, not the field list. Many arguments share the
     * types Function0 and Function1, so swapping two still compiles.
     */
    public ModalPlayerContent(AudioPlaybackController.AudioState stateHolder, Function0 initialContent, Function0 headerContent, Function0 bodyContent, Function0 footerContent, Function0 overlayContent, Function1 leadingContent, Function0 trailingContent, QueueSelection layoutSpec, Function0 emptyContent, List items, Function1 onPlay, Function1 onSelect, QueueViewData toolbarContent, Function0 footerActions, Function0 trailingActions, Function0 actionContent, int widthDp, int heightDp) {
        this.$stateHolder = stateHolder;
        this.$initialContent = initialContent;
        this.$headerContent = headerContent;
        this.$bodyContent = bodyContent;
        this.$footerContent = footerContent;
        this.$overlayContent = overlayContent;
        this.$leadingContent = leadingContent;
        this.$trailingContent = trailingContent;
        this.$layoutSpec = layoutSpec;
        this.$emptyContent = emptyContent;
        this.$items = items;
        this.$onPlay = onPlay;
        this.$onSelect = onSelect;
        this.$toolbarContent = toolbarContent;
        this.$footerActions = footerActions;
        this.$trailingActions = trailingActions;
        this.$actionContent = actionContent;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer, or the cast throws ClassCastException. The change flags kept at
        // construction are passed on, as a restart lambda does.
        ModalPlayerKtKt.ModalPlayerView(this.$stateHolder, this.$initialContent, this.$headerContent, this.$bodyContent, this.$footerContent, this.$overlayContent, this.$leadingContent, this.$trailingContent, this.$layoutSpec, this.$emptyContent, this.$items, this.$onPlay, this.$onSelect, this.$toolbarContent, this.$footerActions, this.$trailingActions, this.$actionContent, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.widthDp | 1), RecomposeScopeImplKt.updateChangedFlags(this.heightDp));
        return kotlin.Unit.INSTANCE;
    }
}
