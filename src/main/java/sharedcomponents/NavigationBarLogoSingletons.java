/*
 * Creates the two shared navigation-bar composable lambdas once, in the static initializer, each
 * under the same key its content class traces with.
 */
package sharedcomponents;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class NavigationBarLogoSingletons {
   public static final NavigationBarLogoSingletons instance = new NavigationBarLogoSingletons();
   public static Function2 logoLambda;
   public static Function2 buttonLambda;

   static {
      logoLambda = ComposableLambdaKt.composableLambdaInstance(-95426029, false, NavigationBarLogoContent.instance);
      buttonLambda = ComposableLambdaKt.composableLambdaInstance(1581675806, false, NavigationBarLogoButtonContent.instance);
   }

   /**
    * Only logoLambda has a getter; buttonLambda is read through its public static field.
    */
   public final Function2 getLogo() {
      return logoLambda;
   }
}
