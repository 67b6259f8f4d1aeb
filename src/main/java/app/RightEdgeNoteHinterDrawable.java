/*
 * Note icon placed at the right edge of its annotation, vertically centred, then shifted by the
 * theme's x offset. It listens to annotation property changes from construction until onDetach and
 * recomputes its bounds when property 9 changes.
 */
package app;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

public final class RightEdgeNoteHinterDrawable extends NoteHinterDrawable implements rh {

  private final int offsetX;

  public RightEdgeNoteHinterDrawable(
      Drawable drawable,
      AnnotationModel annotation,
      HinterThemeConfig annotationNoteHinterThemeConfiguration) {
    super(drawable, annotation, annotationNoteHinterThemeConfiguration);

    offsetX = annotationNoteHinterThemeConfiguration.iconOffsetX;

    annotation.delegate.addOnAnnotationPropertyChangeListener(this);
    updateBounds();
  }

  @Override
  public void onDetach() {
    super.onDetach();

    this.annotation.delegate.removeOnAnnotationPropertyChangeListener(
        this);
  }

  @Override
  public void updateBounds() {
    annotation.copyBoundsTo(sourceBounds);

    // right edge, vertically centered
    anchor.set(sourceBounds.right,
        sourceBounds.top - (sourceBounds.top - sourceBounds.bottom) * 0.5F);

    // Anchor must be set first, since the base updateBounds runs updateTransformation, which reads
    // it.
    super.updateBounds();
  }

  @Override
  public void onAnnotationPropertyChange(AnnotationModel oldAnnotation,
      int propertyId, Object oldValue, Object newValue) {
    if (propertyId == 9) {
      updateBounds();
    }
  }

  @Override
  public void updateTransformation(Matrix matrix) {
    super.updateTransformation(matrix);

    wp.a(anchor, position, matrix);

    // The offset is added after the matrix is applied, so it is in transformed units; with
    // position.x 200, offsetX 10 and halfWidth 12, the box spans 198 to 222.
    position.x += offsetX;
    bounds.top = position.y - halfHeight;
    bounds.bottom = position.y + halfHeight;
    bounds.left = position.x - halfWidth;
    bounds.right = position.x + halfWidth;

    bounds.round(drawBounds);
  }
}
