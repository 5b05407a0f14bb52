package alvovio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import sharedcomponents.IconsKt;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.Modifier;

import theme.ArticleColors;

import kotlin.Unit;

final class PlayerDetailsLambda1 implements Function2 {
    public static final PlayerDetailsLambda1 instance = new PlayerDetailsLambda1();

    PlayerDetailsLambda1() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 6, since 6 & 3 = 2) and the composer is skipping,
        // the group is skipped and no icon is emitted.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        // The trace events bracket the icon, only while tracing. The key matches lambda1 in
        // PlayerDetailsComposables.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-453456933, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$PlayerDetailsKt.lambda-1.<anonymous> (PlayerDetails.kt:93)");
        }
        IconsKt.dotsIcon(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), ArticleColors.iconColor(), $composer, 54, 0);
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
