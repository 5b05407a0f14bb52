/*
 * Builds the shared composable lambda around MiniAudioPlayerContent once, in the static
 * initializer, under the same key that content traces with; getContent returns it.
 */
package sharedcomponents;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class MiniAudioPlayerSingletons {
   public static final MiniAudioPlayerSingletons instance = new MiniAudioPlayerSingletons();
   public static Function2 contentLambda;

   static {
      contentLambda = ComposableLambdaKt.composableLambdaInstance(-1607125146, false, MiniAudioPlayerContent.instance);
   }

   public final Function2 getContent() {
      return contentLambda;
   }
}
