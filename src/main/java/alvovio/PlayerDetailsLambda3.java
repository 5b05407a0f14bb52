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

final class PlayerDetailsLambda3 implements Function2 {
    public static final PlayerDetailsLambda3 instance = new PlayerDetailsLambda3();

    PlayerDetailsLambda3() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 14, since 14 & 3 = 2) and the composer skips, it skips the group
        // and the icon is skipped.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The trace events bracket the icon, only while tracing. The key matches lambda3 in
        // PlayerDetailsComposables.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1444198037, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$PlayerDetailsKt.lambda-3.<anonymous> (PlayerDetails.kt:270)");
        }
        IconsKt.back15Icon(s_2.q(Modifier.Companion, Dp.m(30)), ArticleColors.iconColor(), $composer, 54, 0);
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
