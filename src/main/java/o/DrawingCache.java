/*
 * Holds a single Rect, RectF and anti-aliased Paint for the whole process.
 */
package o;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class DrawingCache {
   private static final Rect RECT = new Rect();
   private static final RectF RECT_F = new RectF();
   private static final Paint PAINT = new Paint(1);

   /**
    * Each getter returns the same object every time, so callers must reset any state they rely on
    * before use.
    */
   static Rect getRect() {
      return RECT;
   }

   static RectF getRectF() {
      return RECT_F;
   }

   static Paint getPaint() {
      return PAINT;
   }
}
