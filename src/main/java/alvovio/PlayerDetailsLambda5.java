package alvovio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import sharedcomponents.IconsKt;

import ui.units.Dp;

import androidx.compose.foundation.layout.s_2;

import androidx.compose.ui.Modifier;

import theme.ArticleColors;

import kotlin.Unit;

final class PlayerDetailsLambda5 implements Function2 {
    public static final PlayerDetailsLambda5 instance = new PlayerDetailsLambda5();

    PlayerDetailsLambda5() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 6) and the composer is skipping, the icon is not
        // emitted.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The trace events bracket the icon, only while tracing. The key matches lambda5 in
        // PlayerDetailsComposables.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-508351917, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$PlayerDetailsKt.lambda-5.<anonymous> (PlayerDetails.kt:309)");
        }
        IconsKt.nextTrackIcon(s_2.q(Modifier.Companion, Dp.m(30)), ArticleColors.iconColor(), $composer, 54, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
