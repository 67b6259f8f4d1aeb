/*
 * Note hinter that hands its icon, annotation and theme to the library's aligned hinter with right
 * horizontal and centre vertical alignment, adding nothing else.
 */
package app;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterNoteHinterDrawable extends AlignedAnnotationHinterDrawable {

  public RightCenterNoteHinterDrawable(
      Drawable drawable,
      AnnotationModel annotation,
      HinterThemeConfig annotationNoteHinterThemeConfiguration) {
    super(drawable, annotation, annotationNoteHinterThemeConfiguration, HorizontalAlignment.RIGHT,
        VerticalAlignment.CENTER);
  }
}
