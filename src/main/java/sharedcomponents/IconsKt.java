/*
 * Draws vector icons from Icons as Compose composables that Java code can call, each taking a
 * modifier, a packed color long, the current Composer and two bitmasks. Every method takes the
 * same path: it opens a restart group and folds the caller's changed bits and the defaults mask
 * into a dirty mask. It skips the body when neither argument has changed and the composer allows
 * skipping; otherwise it remembers a painter for the vector and hands it to material3's Icon. It
 * then closes the group and, if the composer returns a scope, registers a lambda that calls the
 * same method again with the same arguments. The methods share no state beyond the Composer passed
 * in, and startRestartGroup is matched by endRestartGroup on both the skip and draw paths.
 */
package sharedcomponents;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import sharedcomponents.Icons;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.graphics.vector.VectorPainterKt;

import kotlin.Unit;

/**
 * Composable icons. Each one draws a single entry of {@link Icons} with an optional modifier and tint,
 * and registers itself to be recomposed with the same arguments.
 */
public abstract class IconsKt {
    /**
     * Bit 0 of defaults marks the modifier as omitted and bit 1 marks the tint. In changed and
     * dirty, bits 1 to 2 hold the modifier's state and bits 4 to 5 hold the tint's. The modifier's
     * state is 2 when it compares equal, 4 when it differs and 6 when it is defaulted; the tint
     * uses 16, 32 and 48 the same way. Bit 0 is set only by the restart call at the end.
     */
    public static final void arrowRightIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        // The key opens this method's own group; the same value is repeated in traceEventStart,
        // and every other method here uses a different key, so a new icon method copied from this
        // one needs its own value in both places.
        Composer groupComposer = composer.startRestartGroup(-617805660);
        int modifierDefault = defaults & 1;
        // An omitted modifier is recorded as 6 without asking the composer; Modifier.Companion is
        // substituted later, and only on the drawing path.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The tint follows the same rule: omitted gives 48, an unknown caller state is filled from
        // changed(long), and a known one is kept.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        // 19 masks bits 0, 1 and 4, and the result is 18 only when bit 0 is clear and the low bit
        // of both states is set: modifier 2 or 6, tint 16 or 48. Example: changed 0, defaults 0,
        // both equal gives dirty 2 | 16 = 18, so a skipping composer jumps past the body; a
        // differing tint gives dirty 34, 34 & 19 = 2, and the icon is drawn.
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            // The default is substituted only after the skip decision, so on the skip path the
            // variable keeps whatever the caller passed.
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // The start and the end trace calls are guarded by the same check and sit in the same
            // branch, so a skipped call records neither.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-617805660, dirty, -1, "dk.dorvarel.sharedcomponents.ArrowRightIcon (Icons.kt:35)");
            }
            // rememberVectorPainter keeps the painter in this group's slots, so a recomposition
            // with the same vector reuses it rather than building a new one.
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.arrowRight, groupComposer, 0);
            Modifier currentModifier = modifier;
            // material3's Icon takes the tint as a ColorProducer in its second slot (the Color
            // overload has a mangled name Java can't call); that slot stays uncertain. The
            // description in the third slot is static (384), and the modifier's dirty bits move up
            // nine places into the fourth slot. For example, dirty 18 gives (18 << 9) & 7168 = 1024,
            // so the flags are 384 | 1024 = 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the previously drawn icon and its slots in place, which keeps the
            // group consistent for the endRestartGroup call that follows.
            groupComposer.skipToGroupEnd();
        }
        // modifier is reassigned above, so a Java lambda cannot capture it; this final copy holds
        // the value after any default substitution.
        final Modifier finalModifier = modifier;
        // The group opened at the top is closed here on both paths; a null result means the
        // composer handed back no scope, and then nothing is registered.
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                // The restart reuses the captured modifier, the tint and the original defaults
                // mask, so a defaulted modifier is substituted again. It also adds bit 0 to
                // changed, the bit the skip test requires to be clear, before passing it through
                // updateChangedFlags.
                arrowRightIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.back15 by the same steps as arrowRightIcon. With both arguments defaulted,
     * defaults 3 and changed 0 give dirty 6 | 48 = 54, and 54 & 19 = 18, so a skipping composer
     * skips the call without comparing either argument.
     */
    public static final void back15Icon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-1510507684);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                // This replacement ignores whatever the caller passed whenever defaults bit 0 is
                // set and the body runs.
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1510507684, dirty, -1, "dk.dorvarel.sharedcomponents.Back15Icon (Icons.kt:66)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.back15, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                back15Icon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.forward15; only the group key, trace label and vector differ from
     * arrowRightIcon. Example: changed 0, defaults 0, a modifier that differs and an equal tint
     * give dirty 4 | 16 = 20; 20 & 19 = 16, not 18, so the icon is drawn, and Icon receives 384 |
     * ((20 << 9) & 7168) = 384 | 2048 = 2432.
     */
    public static final void forward15Icon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-692985826);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-692985826, dirty, -1, "dk.dorvarel.sharedcomponents.Forward15Icon (Icons.kt:144)");
            }
            // The painter is remembered by its position in the group, so adding or reordering
            // composable calls before it would make the composer match it against a different
            // slot.
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.forward15, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                forward15Icon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.arrowDown. A caller that already knows both states can pass them in changed:
     * with changed 18 and defaults 0, changed & 6 is 2 and changed & 48 is 16, so the composer is
     * never asked to compare and dirty stays 18.
     */
    public static final void arrowDownIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-368848320);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        // Bit 0 is not part of either argument's state, so a caller's states alone can never fail
        // this test through it.
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-368848320, dirty, -1, "dk.dorvarel.sharedcomponents.ArrowDownIcon (Icons.kt:50)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.arrowDown, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                arrowDownIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.shareAction. With defaults 2, changed 0 and a modifier that compares equal,
     * dirty is 2 | 48 = 50, and 50 & 19 = 18, so a skipping composer skips the body.
     */
    public static final void shareActionIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(2056884202);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2056884202, dirty, -1, "dk.dorvarel.sharedcomponents.ShareActionIcon (Icons.kt:351)");
            }
            // Only this line and the group key and trace label differ between these methods; the
            // rest of the body is shared step for step.
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.shareAction, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                shareActionIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.rewindTrack. A set bit 0 overrides matching arguments: changed 19 (bit 0 plus
     * modifier 2 and tint 16) needs no comparisons and keeps dirty 19, and 19 & 19 = 19, not 18,
     * so the body runs even while the composer is skipping.
     */
    public static final void rewindTrackIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-1884980091);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1884980091, dirty, -1, "dk.dorvarel.sharedcomponents.RewindTrackIcon (Icons.kt:358)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.rewindTrack, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                rewindTrackIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.forwardTrack. When the composer is not skipping, getSkipping returns false and
     * the body runs even for dirty 18, so equal arguments by themselves do not prevent a redraw.
     */
    public static final void forwardTrackIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(388108119);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                // The label string is read only inside this tracing branch; nothing else in the
                // method depends on it.
                ComposerKt.traceEventStart(388108119, dirty, -1, "dk.dorvarel.sharedcomponents.ForwardTrackIcon (Icons.kt:365)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.forwardTrack, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                forwardTrackIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.goToQueue. The modifier's state reaches Icon only when the body runs: a
     * defaulted modifier's 6 becomes (6 << 9) & 7168 = 3072, so Icon receives 384 | 3072 = 3456
     * and sees the same state in its modifier slot.
     */
    public static final void goToQueueIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(1483659139);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1483659139, dirty, -1, "dk.dorvarel.sharedcomponents.GoToQueueIcon (Icons.kt:344)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.goToQueue, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                goToQueueIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.addAsFirst by arrowRightIcon's steps. The lambda given to Icon reads tint each
     * time it is called, and because tint is never reassigned, it returns the same value that the
     * dirty check compared.
     */
    public static final void addAsFirstIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-519303602);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-519303602, dirty, -1, "dk.dorvarel.sharedcomponents.AddAsFirstIcon (Icons.kt:330)");
            }
            // Swapping this vector for another leaves the flag handling untouched, because the
            // remembered painter takes no part in the dirty mask.
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.addAsFirst, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                addAsFirstIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.addAsLast. When endRestartGroup returns a scope, the lambda registered on it is
     * what redraws just this icon; because it keeps defaults unchanged, a defaulted modifier is
     * replaced again on that pass.
     */
    public static final void addAsLastIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(29714014);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(29714014, dirty, -1, "dk.dorvarel.sharedcomponents.AddAsLastIcon (Icons.kt:337)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.addAsLast, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                addAsLastIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.arrowBack. On the skip path the modifier is never replaced, so with defaults bit
     * 0 set, finalModifier holds whatever the caller passed. The restart call therefore relies on
     * the repeated defaults mask to substitute Modifier.Companion.
     */
    public static final void arrowBackIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-404998075);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-404998075, dirty, -1, "dk.dorvarel.sharedcomponents.ArrowBackIcon (Icons.kt:28)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.arrowBack, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                arrowBackIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.arrowBig. The tint is a color packed into a long and compared by value through
     * changed(long), so two calls carrying the same number count as unchanged even if the colors
     * were built separately.
     */
    public static final void arrowBigIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(1173236680);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1173236680, dirty, -1, "dk.dorvarel.sharedcomponents.ArrowBigIcon (Icons.kt:42)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.arrowBig, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                arrowBigIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.close. Its group key differs from the keys of miniplayerCloseIcon and
     * circleCloseIcon, which draw other vectors, so the composer keeps their groups apart when one
     * replaces another at the same position.
     */
    public static final void closeIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-20673363);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-20673363, dirty, -1, "dk.dorvarel.sharedcomponents.CloseIcon (Icons.kt:90)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.close, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                closeIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.miniplayerClose by the same steps. The traceEventEnd call sits inside the
     * drawing branch alongside its start, so a skipped call leaves no open trace event behind.
     */
    public static final void miniplayerCloseIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-804969195);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-804969195, dirty, -1, "dk.dorvarel.sharedcomponents.MiniplayerCloseIcon (Icons.kt:97)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.miniplayerClose, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                miniplayerCloseIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.circleClose. Example with defaults 1, changed 0 and a tint that differs: dirty
     * is 6 | 32 = 38, and 38 & 19 = 2, so the icon is drawn, and Icon receives 384 | ((38 << 9) &
     * 7168) = 384 | 3072 = 3456.
     */
    public static final void circleCloseIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-1893771203);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1893771203, dirty, -1, "dk.dorvarel.sharedcomponents.CircleCloseIcon (Icons.kt:308)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.circleClose, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                circleCloseIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.profile. The modifier is compared only when its caller bits are 0, so a caller
     * passing 4 forces the drawing path whatever the modifier holds: with the tint equal, dirty is
     * 4 | 16 = 20, and 20 & 19 = 16.
     */
    public static final void profileIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-1634768226);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1634768226, dirty, -1, "dk.dorvarel.sharedcomponents.ProfileIcon (Icons.kt:240)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.profile, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                profileIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.dots. The restart lambda's second argument is ignored; the flags for the new
     * call come from the captured changed, with bit 0 added.
     */
    public static final void dotsIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(-1794499813);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1794499813, dirty, -1, "dk.dorvarel.sharedcomponents.DotsIcon (Icons.kt:301)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.dots, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                dotsIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.play. Icon is called between startRestartGroup and endRestartGroup, so its
     * groups nest inside this method's group, and skipToGroupEnd passes over them together when
     * the call is skipped.
     */
    public static final void playIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(218830213);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(218830213, dirty, -1, "dk.dorvarel.sharedcomponents.PlayIcon (Icons.kt:323)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.play, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                playIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws Icons.checkMark by arrowRightIcon's steps. With both arguments defaulted, defaults 3
     * and changed 0 give dirty 54, which passes the skip test. When the composer is not skipping,
     * the body still runs, and Icon draws with Modifier.Companion and flags 384 | ((54 << 9) &
     * 7168) = 384 | 3072 = 3456.
     */
    public static final void checkMarkIcon(Modifier modifier, long tint, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer groupComposer = composer.startRestartGroup(852701546);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (groupComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= groupComposer.changed(tint) ? 32 : 16;
        }
        if (!((dirty & 19) == 18 && groupComposer.getSkipping())) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(852701546, dirty, -1, "dk.dorvarel.sharedcomponents.CheckMarkIcon (Icons.kt:315)");
            }
            Painter painter = VectorPainterKt.rememberVectorPainter(Icons.checkMark, groupComposer, 0);
            Modifier currentModifier = modifier;
            // The flag packing is the same as in arrowRightIcon: dirty 18 becomes 1408.
            IconKt.Icon(painter, () -> tint, "", currentModifier, groupComposer, 384 | ((dirty << 9) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            groupComposer.skipToGroupEnd();
        }
        final Modifier finalModifier = modifier;
        // As in the other methods, the group is closed before the restart lambda is registered,
        // and the lambda captures only values fixed at this point.
        ScopeUpdateScope scope = groupComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, unused) -> {
                checkMarkIcon(finalModifier, tint, (Composer) restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
