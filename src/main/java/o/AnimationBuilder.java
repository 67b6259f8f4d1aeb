/*
 * Collects animation steps, applies a shared start delay, interpolator and listener to each one at
 * start(), then starts them all. An inner listener turns the per-step callbacks into one start
 * event and one end event for the whole group. The builder is locked while running: add and the
 * setters do nothing until every step has ended or cancel() is called.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationBuilder {
   AnimationListener listener;
   private boolean started;
   /**
    * -1 means no delay was set; start() applies the value only when it is at least 0, so an
    * explicit 0 is still pushed to each step.
    */
   private long startDelay = -1L;
   private Interpolator interpolator;
   final ArrayList<AnimationStep> animations = new ArrayList();
   /**
    * Reports the group start on the first step start only, and the group end once the end count
    * equals the number of steps; with 3 steps, the third onAnimationEnd fires the outer end and
    * then resets, so the builder can be started again.
    */
   private final AnimatorListener innerListener = new AnimatorListener() {
      private boolean started = false;
      private int endCount = 0;

      @Override
      public void onAnimationStart(View view) {
         if(!this.started) {
            this.started = true;
            if(AnimationBuilder.this.listener != null) {
               // A null view is passed because the event stands for the whole group, not one view.
               AnimationBuilder.this.listener.onAnimationStart((View)null);
            }

         }
      }

      void reset() {
         this.endCount = 0;
         this.started = false;
         AnimationBuilder.this.resetStarted();
      }

      @Override
      public void onAnimationEnd(View view) {
         ++this.endCount;
         if(this.endCount == AnimationBuilder.this.animations.size()) {
            if(AnimationBuilder.this.listener != null) {
               AnimationBuilder.this.listener.onAnimationEnd((View)null);
            }

            this.reset();
         }

      }
   };

   /**
    * Steps passed while running are dropped, though the builder is still returned for chaining.
    */
   public AnimationBuilder add(AnimationStep step) {
      if(!this.started) {
         this.animations.add(step);
      }

      return this;
   }

   public AnimationBuilder chain(AnimationStep first, AnimationStep second) {
      this.animations.add(first);
      // The second step is timed to begin when the first ends; chain() skips the started check
      // that add() makes.
      second.setStartTime(first.getEndTime());
      this.animations.add(second);
      return this;
   }

   public void start() {
      if(this.started) {
         return;
      }

      for(AnimationStep step : this.animations) {
         if(this.startDelay >= 0L) {
            step.setStartDelay(this.startDelay);
         }

         if(this.interpolator != null) {
            step.setInterpolator(this.interpolator);
         }

         // The inner listener is attached only if an outer listener was set, so without one no
         // group events are counted.
         if(this.listener != null) {
            step.setListener(this.innerListener);
         }

         step.start();
      }

      // Set after the loop, so the setters still apply while steps are being started.
      this.started = true;
   }

   void resetStarted() {
      this.started = false;
   }

   /**
    * Does nothing unless start() has run; otherwise it cancels every step and unlocks the builder.
    */
   public void cancel() {
      if(this.started) {
         for(AnimationStep step : this.animations) {
            step.cancel();
         }

         this.started = false;
      }

   }

   public AnimationBuilder setStartDelay(long startDelay) {
      if(!this.started) {
         this.startDelay = startDelay;
      }

      return this;
   }

   public AnimationBuilder setInterpolator(Interpolator interpolator) {
      if(!this.started) {
         this.interpolator = interpolator;
      }

      return this;
   }

   public AnimationBuilder setListener(AnimationListener listener) {
      if(!this.started) {
         this.listener = listener;
      }

      return this;
   }
}
