/*
 * Body of a composable lambda that draws the profile icon through IconsKt.profileIcon, with a
 * modifier built from the value 25 and the article icon color. NavigationBarLogoSingletons wraps
 * the one shared instance as logoLambda.
 */
package sharedcomponents;

import W0.h_2;

import androidx.compose.foundation.layout.s_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.ArticleColors;

final class NavigationBarLogoContent implements Function2 {
   public static final NavigationBarLogoContent instance = new NavigationBarLogoContent();

   public final void render(Composer composer, int changed) {
      // Skips only when the low two flag bits are 2 and the composer allows skipping.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-95426029, changed, -1, "dk.dorvarel.sharedcomponents.ComposableSingletons$NavigationBarLogoKt.lambda-1.<anonymous> (NavigationBarLogo.kt:38)");
         }

         long iconColor = ArticleColors.iconColor();
         IconsKt.profileIcon(s_2.q(Modifier.Companion, h_2.m(25)), iconColor, composer, 54, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Casts the composer and unboxes the flags; a non-Number flag throws ClassCastException.
      render((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
