/*
 * Animator update listener that copies each frame's animated Float into the drawable's
 * animatedValue, then invalidates the drawable so it redraws with the new value.
 */
package o;

import android.animation.ValueAnimator;

public final class ReadTextListener implements ValueAnimator.AnimatorUpdateListener {
   private AnimatedValueDrawable drawable;

   @Override // android.animation.ValueAnimator.AnimatorUpdateListener
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      AnimatedValueDrawable drawable = this.drawable;
      drawable.animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
      drawable.invalidateSelf();
   }

   public ReadTextListener(AnimatedValueDrawable drawable) {
      this.drawable = drawable;
   }
}
