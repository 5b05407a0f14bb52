/*
 * Body of a composable lambda that renders NavigationBarLogo with a click handler that does
 * nothing. The handler is created on first composition and kept in the composer's remembered slot,
 * so later passes hand NavigationBarLogo the same instance.
 */
package sharedcomponents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class NavigationBarLogoButtonContent implements Function2 {
   public static final NavigationBarLogoButtonContent instance = new NavigationBarLogoButtonContent();

   /**
    * Body of the remembered handler; it has no effect besides returning Unit.
    */
   private static final Unit ignoreClick() {
      return Unit.INSTANCE;
   }

   public final void render(Composer composer, int changed) {
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1581675806, changed, -1, "dk.dorvarel.sharedcomponents.ComposableSingletons$NavigationBarLogoKt.lambda-2.<anonymous> (NavigationBarLogo.kt:47)");
         }

         // The remember lookup sits inside its own replaceable group, which must be closed before
         // NavigationBarLogo is called.
         composer.startReplaceableGroup(-186154195);
         Object remembered = composer.rememberedValue();
         // The empty sentinel means nothing has been remembered at this position yet, which is
         // true on the first composition.
         if (remembered == Composer.Companion.getEmpty()) {
            // The click handler does nothing; it is remembered so the same instance is reused
            remembered = (Function0) () -> ignoreClick();
            composer.updateRememberedValue(remembered);
         }

         Function0 onClick = (Function0) remembered;
         composer.endReplaceableGroup();
         // The flag value 6 is passed unchanged to NavigationBarLogo together with the remembered
         // handler.
         NavigationBarLogoKt.NavigationBarLogo(onClick, composer, 6);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      render((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
