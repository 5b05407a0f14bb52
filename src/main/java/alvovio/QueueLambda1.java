/*
 * Draws a circled close icon in the close-icon color as the body of lambda1 in QueueComposables;
 * invoke unboxes the change flags and passes them with the composer to content, which either skips
 * the group or emits the icon inside optional trace events.
 */
package alvovio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import sharedcomponents.IconsKt;

import theme.ArticleColors;

import kotlin.Unit;

final class QueueLambda1 implements Function2 {
    public static final QueueLambda1 instance = new QueueLambda1();

    QueueLambda1() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 6) and the composer is skipping, the icon is
        // skipped.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // The key 20512017 must equal the one lambda1 registers in QueueComposables.
            ComposerKt.traceEventStart(20512017, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$QueueKt.lambda-1.<anonymous> (Queue.kt:220)");
        }
        IconsKt.circleCloseIcon(null, ArticleColors.closeIconColor(), $composer, 48, 1);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless the second argument is a Number.
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
