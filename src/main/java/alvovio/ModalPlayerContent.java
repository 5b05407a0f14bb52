package alvovio;

import C8.a_2;
import C8.l_2;

import functions.Function2;

import app.audio.AudioPlaybackController;

import runtime.Composer;

import java.util.List;

/**
 * Holds every argument of ModalPlayerScreen so the screen can later run as a two-argument
 * function. Only the composer and change flags arrive at call time.
 */
public final class ModalPlayerContent implements Function2 {
    public final l_2 $onPlay;
    public final l_2 $onSelect;
    public final QueueSelection $layoutSpec;
    public final AudioPlaybackController.AudioState $stateHolder;
    public final List $items;
    public final int widthDp;
    public final int heightDp;
    public final QueueViewData $toolbarContent;
    public final l_2 $leadingContent;
    public final a_2 $headerContent;
    public final a_2 $bodyContent;
    public final a_2 $footerContent;
    public final a_2 $trailingActions;
    public final a_2 $actionContent;
    public final a_2 $footerActions;
    public final a_2 $overlayContent;
    public final a_2 $trailingContent;
    public final a_2 $emptyContent;
    public final a_2 $initialContent;

    /**
     * Parameter order follows ModalPlayerScreen, not the field list. Many arguments share the
     * types a_2 and l_2, so swapping two still compiles.
     */
    public ModalPlayerContent(AudioPlaybackController.AudioState stateHolder, a_2 initialContent, a_2 headerContent, a_2 bodyContent, a_2 footerContent, a_2 overlayContent, l_2 leadingContent, a_2 trailingContent, QueueSelection layoutSpec, a_2 emptyContent, List items, l_2 onPlay, l_2 onSelect, QueueViewData toolbarContent, a_2 footerActions, a_2 trailingActions, a_2 actionContent, int widthDp, int heightDp) {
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
        // p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException. The
        // screen's result is returned unchanged.
        return ModalPlayerKt.ModalPlayerScreen(this.$stateHolder, this.$initialContent, this.$headerContent, this.$bodyContent, this.$footerContent, this.$overlayContent, this.$leadingContent, this.$trailingContent, this.$layoutSpec, this.$emptyContent, this.$items, this.$onPlay, this.$onSelect, this.$toolbarContent, this.$footerActions, this.$trailingActions, this.$actionContent, this.widthDp, this.heightDp, (Composer) p1, (Integer) p2);
    }
}
