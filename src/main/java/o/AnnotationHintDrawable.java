/*
 * Drawable that anchors a hint to the first vertex of an ink, polyline or polygon annotation and
 * keeps that anchor current by listening for property changes on the annotation provider.
 * updatePoint picks the anchor and then defers to the base class, onAnnotationPropertyChange
 * re-runs it for two property ids, and updateBounds places a fixed-size rectangle around the
 * transformed anchor.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationHintDrawable extends BaseAnnotationDrawable implements rh {

   /**
    * Registers for property changes before the first updatePoint, so later point edits reach
    * onAnnotationPropertyChange and the initial anchor is set at once.
    */
   public AnnotationHintDrawable(Drawable drawable, PdfFragment pdfFragment, AnnotationDecoration annotationDecoration) {
      super(drawable, pdfFragment, annotationDecoration);
      pdfFragment.annotationProvider.addOnAnnotationPropertyChangeListener(this);
      this.updatePoint();
   }

   @Override
   public final void dispose() {
      super.dispose();
      // Removes this listener so property changes no longer recompute the anchor after disposal.
      this.annotation.annotationProvider.removeOnAnnotationPropertyChangeListener(this);
   }

   @Override
   protected final void updatePoint() {
      List<? extends Object> array;
      if(this.annotation.getAnnotationType() == com.pspdfkit.annotations.AnnotationType.INK) {
         // For ink, property 100 holds a list of lines, each a list of points; a missing value is
         // handled as having no lines.
         List points = ((InkAnnotation)this.annotation).properties.a(100, List.class);
         if(points == null) {
            points = new ArrayList();
         }

         if(points.size() > 0) {
            array = (List<PointF>)points.get(0);
         } else {
            array = new ArrayList<>();
         }

         // With no points the previous anchor is kept, not cleared; the same holds in the polyline
         // and polygon branches.
         if(!array.isEmpty()) {
            this.point = (PointF) array.get(0);
         }
      } else if(this.annotation.getAnnotationType() == com.pspdfkit.annotations.AnnotationType.POLYLINE) {
         array = ((PolylineAnnotation)this.annotation).getPoints();
         if(!array.isEmpty()) {
            this.point = (PointF) array.get(0);
         }
      } else {
         // Any other annotation type fails with an AssertionError, so this drawable may only be
         // built for the three supported types.
         if(this.annotation.getAnnotationType() != com.pspdfkit.annotations.AnnotationType.POLYGON) {
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
         }

         array = ((PolygonAnnotation)this.annotation).getPoints();
         if(!array.isEmpty()) {
            this.point = (PointF) array.get(0);
         }
      }
      // Runs after this.point has been chosen, so the base class sees the new anchor.
      super.updatePoint();
   }

   @Override
   public final void onAnnotationPropertyChange(PdfFragment fragment, int propertyId, Object oldValue, Object newValue) {
      // Id 100 is the same key read for ink points in updatePoint; changes to either id recompute
      // the anchor, and all other properties are ignored.
      if(propertyId == 100 || propertyId == 103) {
         this.updatePoint();
      }

   }

   @Override
   public final void updateBounds(Matrix matrix) {
      super.updateBounds(matrix);
      // Takes the anchor and current rotation, filling this.position, which the bounds below are
      // built from.
      wp.a(this.point, this.position, this.getRotation());
      Rect bounds = this.bounds;
      PointF position = this.position;
      // Casts truncate toward zero: position (50.7, 20.2), offsetX 10, offsetY 5, width 24, height
      // 24 gives left 40, top 25, right 64, bottom 49.
      int left = (int)(position.x - this.offsetX);
      bounds.left = left;
      int top = (int)(position.y + this.offsetY);
      bounds.top = top;
      bounds.right = left + this.width;
      bounds.bottom = top + this.height;
   }
}
