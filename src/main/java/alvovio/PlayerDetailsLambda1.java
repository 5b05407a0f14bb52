package alvovio;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import sharedcomponents.IconsKt;

import androidx.compose.foundation.layout.s_2;

import ui.Modifier;

import theme.ArticleColors;

import core.Unit;

final class PlayerDetailsLambda1 implements Function2 {
    public static final PlayerDetailsLambda1 instance = new PlayerDetailsLambda1();

    PlayerDetailsLambda1() {
    }

    public final void content(Composer $composer, int $changed) {
        // When $changed & 3 equals 2 (for example 6, since 6 & 3 = 2) and s() is true, A() runs
        // and no icon is emitted.
        if (($changed & 3) == 2 && $composer.s()) {
            $composer.A();
            return;
        }
        // Q and P bracket the icon, both only when H() is true. The key matches lambda1 in
        // PlayerDetailsComposables.
        if (ComposerKt.H()) {
            ComposerKt.Q(-453456933, $changed, -1, "example.newsapp.screens.modalplayer.ComposableSingletons$PlayerDetailsKt.lambda-1.<anonymous> (PlayerDetails.kt:93)");
        }
        IconsKt.dotsIcon(s_2.f(Modifier.Companion, 0.0F, 1, null), ArticleColors.iconColor(), $composer, 54, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
