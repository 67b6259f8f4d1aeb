/*
 * Base drawable that draws a note icon for an annotation. The constructor fixes the icon size from
 * the icon's intrinsic size or the theme config, then applies alpha and tint. Subclasses such as
 * RightEdgeNoteHinterDrawable set anchor and fill drawBounds in updateTransformation, which
 * updateBounds runs inside a block passed to ((t) uf.u()).b. The icon is drawn only when the
 * annotation has instant comments or non-empty contents.
 */
package app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

public abstract class NoteHinterDrawable extends TransformableDrawable {

  public final AnnotationModel annotation;
  public RectF sourceBounds; // source bounds of the annotation
  public Rect drawBounds; // transformed bounding box
  public RectF bounds; // float bounding box
  public PointF position; // position taking the anchor into account
  public PointF anchor; // anchor point
  private Drawable drawable;

  protected final int width;
  protected final int height;
  public final int halfWidth;
  public final int halfHeight;

  public NoteHinterDrawable(
      Drawable drawable,
      AnnotationModel annotation,
      HinterThemeConfig decoration) {
    ik.a(drawable, "noteIcon");
    ik.a(annotation, "annotation");
    ik.a(decoration, "annotationNoteHinterThemeConfiguration");

    this.drawable = drawable;
    this.annotation = annotation;

    //allocate objects
    sourceBounds = new RectF();
    drawBounds = new Rect();
    bounds = new RectF();
    position = new PointF();
    anchor = new PointF();

    if (decoration.useIntrinsicSize) {
      width = drawable.getIntrinsicWidth();
      height = drawable.getIntrinsicHeight();
    } else {
      width = decoration.iconWidth;
      height = decoration.iconHeight;
    }
    // Integer division: an odd width such as 25 gives halfWidth 12, so the icon box built from it
    // is 24 pixels wide, one less than width.
    halfWidth = width / 2;
    halfHeight = height / 2;

    // Configure the drawable.
    int iconColor = decoration.iconColor;
    setAlpha(decoration.iconAlpha);
    DrawableUtils.applyTint(this.drawable, iconColor);
  }

  public void updateBounds() {
    ((t) uf.u()).b(() -> {
      updateTransformation(getTransformation());
      setBounds(drawBounds);
    });
  }

  @Override
  public void updateTransformation(Matrix matrix) {
    super.updateTransformation(matrix);
  }

  @Override
  public void setAlpha(int alpha) {
    this.drawable.setAlpha(alpha);
  }

  /**
   * Colour filters are ignored; the icon colour comes from the tint applied in the constructor.
   */
  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    //empty
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void draw(Canvas canvas) {
    boolean hasContentToDraw =
        annotation.delegate.hasInstantComments() || !TextUtils.isEmpty(
            annotation.getContents());
    if (!hasContentToDraw) {
      return;
    }
    // The inner drawable's bounds are reset on each draw so it follows the latest drawBounds.
    drawable.setBounds(drawBounds);
    this.drawable.draw(canvas);
  }

  public void onDetach() {
  }
}
