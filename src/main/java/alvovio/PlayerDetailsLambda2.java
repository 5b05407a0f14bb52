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

final class PlayerDetailsLambda2 implements Function2 {
    public static final PlayerDetailsLambda2 instance = new PlayerDetailsLambda2();

    PlayerDetailsLambda2() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 2 or 10) and the composer is skipping, the icon
        // is not emitted.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The trace events bracket the icon, only while tracing. The key matches lambda2 in
        // PlayerDetailsComposables.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1468307436, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$PlayerDetailsKt.lambda-2.<anonymous> (PlayerDetails.kt:260)");
        }
        IconsKt.rewindTrackIcon(s_2.q(Modifier.Companion, Dp.m(30)), ArticleColors.iconColor(), $composer, 54, 0);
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
