/*
 * Receives a MotionEvent for one pointer index along with a document, point and context, and
 * returns a boolean.
 */
package o;

import android.graphics.PointF;
import android.view.MotionEvent;

public interface PointerListener {
   boolean onPointerEvent(DocumentHandle document, int pointerIndex, MotionEvent event, PointF point, PointerEventContext context);
}
