package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

/**
 * An ink annotation, made of one or more lists of PointF coordinates.
 */
public class InkAnnotation extends BaseAnnotation implements EmptyMarker {

  /**
   * Creates the annotation from an index only; the lines and line width live in the property store
   * under keys 100 and 101.
   */
  public InkAnnotation(final int index) {
    super(index);
  }

  /**
   * Creates an instance of this annotation type with the given property store.
   *
   * @param propertyStore   The property store containing properties for the annotation instance.
   * @param isNewAnnotation Passed on to the base annotation.
   */
  public InkAnnotation(final q1 propertyStore, final boolean isNewAnnotation) {
    super(propertyStore, isNewAnnotation);
  }

  /**
   * Creates a copy of this instance with a copy of its property store.
   */
  @Override
  final BaseAnnotation copy() {
    // The copy gets its own property store, built from this one, and is marked as new.
    InkAnnotation copy = new InkAnnotation(new q1(this.propertyStore), true);
    // Preparation runs on the copy's native annotation, not on this one.
    copy.nativeAnnotation.prepareForCopy();
    return copy;
  }

  @Override
  public final boolean hasLines() {
    // The list of lines is stored in the property store.
    List<List<PointF>> lines = propertyStore.a(100, List.class);
    // A missing line list counts as empty, so hasLines returns false. A single line with one point
    // also returns false.
    if (lines == null) {
      lines = new ArrayList<>();
    }

    // True if there is more than one line, or the only line has more than one point.
    return lines != null &&
      lines.size() > 0 &&
      (lines.size() > 1 || lines.get(0).size() > 1);
  }

  @Override
  public final void mapLines(RectF sourceRect,  RectF destinationRect) {
    // Nothing changes when there is no line list or it is empty.
    final List<List<PointF>> lines = propertyStore.a(100, List.class);

    if (lines != null) {
      final List<List<PointF>> linesCopy = lines;
      if (linesCopy.isEmpty()) {
        return;
      }

      final List<List<PointF>> mappedLines = new ArrayList<>(linesCopy.size());

      // The line width is also scaled from the destination to the source coordinate space.
      float scaleFactor = sourceRect.width() / destinationRect.width();
      // Fall back to 1 if the scale factor is invalid.
      if (!wp.a(scaleFactor)) {
        scaleFactor = 1;
      }

      float lineWidth;
      try {
        // The exact width stored on the native annotation wins over key 101. A value that does not
        // parse falls back to key 101.
        if (hasNativeAnnotation() && nativeAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth") != null) {
          lineWidth = Float.parseFloat(nativeAnnotation.getAdditionalData("InkAnnotation.ActualLineWidth"));
        } else {
          lineWidth = propertyStore.a(101, 0f).floatValue();
        }
      } catch (NumberFormatException e) {
        lineWidth = propertyStore.a(101, 0f).floatValue();
      }
      // Half the line width, unscaled and scaled.
      lineWidth /= 2.f;
      // Example: a width of 6 gives a half width of 3 here and a scaled half width of 6 after the
      // next line.
      final float halfLineWidth = lineWidth;
      lineWidth *= scaleFactor;

      // Only a single line with exactly one point is left unadjusted.
      boolean multipleLines = lines.size() > 1 || lines.get(0).size() != 1;

      // While building the matrix, inset both rects horizontally and extend them vertically
      // by half the line width.
      if (multipleLines) {
        // These insets change the caller's rects, so they must be undone right after the matrix is
        // built.
        sourceRect.inset(lineWidth, -lineWidth);
        destinationRect.inset(halfLineWidth, -halfLineWidth);
      }

      // The matrix is built from the inset rects, so the points map inside the stroke margin.
      final Matrix matrix = wp.a(sourceRect, destinationRect);

      // Restore the original rects.
      if (multipleLines) {
        sourceRect.inset(-lineWidth, lineWidth);
        destinationRect.inset(-halfLineWidth, halfLineWidth);
      }

      for (List<PointF> line : lines) {
        List<PointF> mappedLine = new ArrayList<>(line.size());
        for (final PointF p : line) {
          // Points are mapped onto new PointF objects, so the original lists stay untouched.
          PointF mappedPoint = new PointF(p.x, p.y);
          wp.a(mappedPoint, matrix);
          mappedLine.add(mappedPoint);
        }
        mappedLines.add(mappedLine);
      }
      ik.a((Object) mappedLines, "lines");
      propertyStore.a(100, mappedLines);

      // Apply the new, scaled line width.
      lineWidth *= 2;
      // The stored line width is at least 1.
      setLineWidth(Math.max(lineWidth, 1f));

      // This runs after setLineWidth on purpose. It replaces the clamped value that setLineWidth
      // stored, so a width of 0.5 stays 0.5 here while key 101 holds 1.
      if (hasNativeAnnotation()) {
        // Keep the unclamped width as the actual line width.
        nativeAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(lineWidth), false);
      }
    }
  }

  /**
   * Sets the line width of the annotation.
   *
   * @param lineWidth Width of the line.
   */
  public final void setLineWidth(final float lineWidth) {
    if (hasNativeAnnotation()) {
      // Also keep the exact value as additional data on the native annotation.
      nativeAnnotation.setAdditionalData("InkAnnotation.ActualLineWidth", String.valueOf(lineWidth), false);
    }

    // No clamping happens here, unlike in mapLines.
    propertyStore.a(101, Float.valueOf(lineWidth));
  }

  @Override
  public final AnnotationType getAnnotationType() {
    return AnnotationType.INK;
  }
}
