/*
 * Moves an indicator drawable between two views as fraction runs from 0 to 1, keeping its top and
 * bottom. The left and right edges follow different easing curves chosen by direction, so the edge
 * on the side of travel leads and the indicator stretches before it settles.
 */
package o;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

final class ScrollGlowEffect extends IndicatorInterpolator {
   @Override
   final void updateIndicatorBounds(IndicatorHost host, View startView, View endView, float fraction, Drawable indicator) {
      RectF startRect = calculateIndicatorRect(host, startView);
      RectF endRect = calculateIndicatorRect(host, endView);
      boolean movingRight;
      if(startRect.left < endRect.left) {
         movingRight = true;
      } else {
         movingRight = false;
      }

      // Example, moving right from left 0 and right 100 to left 200 and right 300 at fraction 0.5:
      // sin gives 0.707 and 1-cos gives 0.293, so left = 0 + round(200*0.293) = 59 and right = 100
      // + round(200*0.707) = 241.
      float leftFraction;
      if(movingRight) {
         leftFraction = (float)(1.0D - Math.cos((double)fraction * 3.141592653589793D / 2.0D));
         fraction = (float)Math.sin((double)fraction * 3.141592653589793D / 2.0D);
      } else {
         leftFraction = (float)Math.sin((double)fraction * 3.141592653589793D / 2.0D);
         fraction = (float)(1.0D - Math.cos((double)fraction * 3.141592653589793D / 2.0D));
      }

      int startLeft = (int)startRect.left;
      int leftOffset = Math.round((float)((int)endRect.left - (int)startRect.left) * leftFraction);
      int top = indicator.getBounds().top;
      int startRight = (int)startRect.right;
      indicator.setBounds(startLeft + leftOffset, top, startRight + Math.round((float)((int)endRect.right - (int)startRect.right) * fraction), indicator.getBounds().bottom);
   }
}
