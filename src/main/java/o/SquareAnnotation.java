/*
 * Square shape annotation, built from a page index and rectangle or from a q1 object; createCopy
 * duplicates its properties.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class SquareAnnotation extends ShapeAnnotationBase {
  public SquareAnnotation(final int pageIndex, final RectF rectF) {
    super(pageIndex);
    ik.a(rectF, "rect");
    propertyManager.a(9, rectF);
  }

  @Override
  public final AnnotationType getType() {
    return AnnotationType.SQUARE;
  }

  @Override
  final BaseAnnotation createCopy() {
    // The copy gets its own q1 built from this annotation's properties, then prepareForCopy runs
    // on the copy's internal annotation.
    final SquareAnnotation squareAnnotation = new SquareAnnotation(new q1(this.internalAnnotation.getProperties()), true);
    squareAnnotation.internalAnnotation.prepareForCopy();
    return squareAnnotation;
  }

  public SquareAnnotation(final q1 q1, final boolean b) {
    super(q1, b);
  }
}
