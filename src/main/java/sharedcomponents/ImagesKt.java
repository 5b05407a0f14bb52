/*
 * Seven composable functions each draw one fixed drawable resource through Image, and each takes
 * only an optional Modifier. They all follow the same steps: open a restart group under their own
 * constant key, and fold the caller's change flags and a modifier comparison into a dirty mask.
 * Then they either skip the body or draw the image, and finally close the group and register a
 * restart lambda. The private recompose helpers are what those lambdas call: each re-enters its
 * public function with the captured modifier and defaults. The class has no fields, so the
 * functions share no state.
 */
package sharedcomponents;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import dk.dorvarel.R;

public abstract class ImagesKt {
   /**
    * Draws R.drawable.logo. In changed, bit 0 is read by the skip test and bits 1–2 hold the
    * modifier's state. In defaults, bit 0 set means the caller omitted the modifier.
    */
   public static final void BrandLogo(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      // Every path must reach endRestartGroup below to balance this call, so both the skip branch
      // and the draw branch fall through to it.
      Composer composer = parentComposer.startRestartGroup(-323807758);
      int useDefaultModifier = defaults & 1;
      int dirty;
      // A defaulted modifier gets bits 2 and 4 (6) and is never compared. With changed 0 that
      // gives dirty 6, and 6 & 3 is 2, so the call may still be skipped.
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         // The caller already settled the modifier's state, so its bits are kept as given.
         dirty = changed;
      }

      // Skips only when dirty & 3 is 2 and the composer allows skipping. Example: changed 0 with
      // an unchanged modifier gives dirty 2, so the body is skipped; a changed modifier gives
      // dirty 4, 4 & 3 is 0, so the image is drawn.
      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            // The default is substituted only after the comparison above, so Modifier.Companion is
            // never compared against the stored value.
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-323807758, dirty, -1, "dk.dorvarel.sharedcomponents.InformationLogo (Images.kt:13)");
         }

         // The content description is empty. The flag arithmetic moves the modifier bits from slot
         // 1–3 up to slot 7–9, which is Image's third argument, and 48 marks the description slot
         // as static; for dirty 4 this gives 256 | 48 = 304. Defaults mask 120 sets bits 3 to 6,
         // so Image uses its own alignment, scale, alpha and color filter instead of the nulls and
         // 0.0F passed here.
         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.logo, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Nothing relevant changed, so the composer keeps the slots recorded for this group on
         // the previous pass.
         composer.skipToGroupEnd();
      }

      // A null scope means the composer needs no restart callback for this group.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Java lambdas can only capture effectively final locals, and modifier may have been
         // reassigned above; this copy holds the value after any default substitution.
         Modifier finalModifier = modifier;
         // Passes the original changed and defaults rather than dirty, so a restart recomputes the
         // mask from scratch.
         scope.updateScope((restartComposer, restartChanged) -> recomposeBrandLogo(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.logo_small, using the same flag handling as BrandLogo under its own group
    * key.
    */
   public static final void LogoSmall(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(1706591213);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      // Same skip test as in BrandLogo: dirty 2 can skip, while dirty 4 or a defaulted call with
      // the bit-0 flag set draws.
      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1706591213, dirty, -1, "dk.dorvarel.sharedcomponents.LogoSmall (Images.kt:20)");
         }

         // The flags argument carries the modifier's state into Image's third slot, as in
         // BrandLogo.
         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.logo_small, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         scope.updateScope((restartComposer, restartChanged) -> recomposeLogoSmall(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.pause, using the same flag handling as BrandLogo under its own group key.
    */
   public static final void PauseImage(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(-1596081784);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1596081784, dirty, -1, "dk.dorvarel.sharedcomponents.PauseImage (Images.kt:27)");
         }

         // The drawable is the only thing that differs from the other image functions in this
         // class.
         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.pause, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         scope.updateScope((restartComposer, restartChanged) -> recomposePauseImage(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.play, using the same flag handling as BrandLogo under its own group key.
    */
   public static final void PlayImage(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(-512389918);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-512389918, dirty, -1, "dk.dorvarel.sharedcomponents.PlayImage (Images.kt:34)");
         }

         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.play, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping leaves the image drawn on an earlier pass in place.
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         scope.updateScope((restartComposer, restartChanged) -> recomposePlayImage(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.queue, using the same flag handling as BrandLogo under its own group key.
    */
   public static final void QueueIcon(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(-1821135201);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1821135201, dirty, -1, "dk.dorvarel.sharedcomponents.QueueIcon (Images.kt:62)");
         }

         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.queue, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         scope.updateScope((restartComposer, restartChanged) -> recomposeQueueIcon(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.queue_inverse, using the same flag handling as BrandLogo under its own group
    * key.
    */
   public static final void QueueIconInverse(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(943801991);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(943801991, dirty, -1, "dk.dorvarel.sharedcomponents.QueueIconInverse (Images.kt:55)");
         }

         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.queue_inverse, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         // Re-enters through recomposeQueueIconInverse, so a restart runs this same function with
         // the captured modifier.
         scope.updateScope((restartComposer, restartChanged) -> recomposeQueueIconInverse(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Draws R.drawable.text_field_clear, using the same flag handling as BrandLogo under its own
    * group key.
    */
   public static final void TextFieldClearImage(Modifier modifier, Composer parentComposer, int changed, int defaults) {
      Composer composer = parentComposer.startRestartGroup(-1139354194);
      int useDefaultModifier = defaults & 1;
      int dirty;
      if (useDefaultModifier != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         byte changedBits;
         if (composer.changed(modifier)) {
            changedBits = 4;
         } else {
            changedBits = 2;
         }

         dirty = changed | changedBits;
      } else {
         dirty = changed;
      }

      if ((dirty & 3) != 2 || !composer.getSkipping()) {
         if (useDefaultModifier != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1139354194, dirty, -1, "dk.dorvarel.sharedcomponents.TextFieldClearImage (Images.kt:41)");
         }

         ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.text_field_clear, composer, 0), "", modifier, null, null, 0.0F, null, composer, ((dirty << 6) & 896) | 48, 120);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         // The captured modifier already reflects any default, but defaults is passed on
         // unchanged, so the restarted call substitutes again itself.
         scope.updateScope((restartComposer, restartChanged) -> recomposeTextFieldClearImage(finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
      }

   }

   /**
    * Restart entry for BrandLogo. It sets bit 0 of the original changed flags, passes them through
    * updateChangedFlags, and calls BrandLogo with the composer supplied for the restart. It
    * returns Unit so the lambda fits the restart callback's result type.
    */
   private static final Unit recomposeBrandLogo(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      BrandLogo(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for LogoSmall, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposeLogoSmall(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      LogoSmall(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for PauseImage, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposePauseImage(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      PauseImage(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for PlayImage, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposePlayImage(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      PlayImage(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for QueueIcon, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposeQueueIcon(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      QueueIcon(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for QueueIconInverse, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposeQueueIconInverse(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      QueueIconInverse(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for TextFieldClearImage, with the same flag handling as recomposeBrandLogo.
    */
   private static final Unit recomposeTextFieldClearImage(Modifier modifier, int changed, int defaults, Composer composer, int restartChanged) {
      TextFieldClearImage(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }
}
