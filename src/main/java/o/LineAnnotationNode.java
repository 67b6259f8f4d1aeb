package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.internal.wp;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract base class for annotations defined by points and line ends.
 */
public abstract class LineAnnotationNode extends AnnotationBase {
  LineAnnotationNode(int pageIndex) {
    super(pageIndex);
  }

  LineAnnotationNode(q1 annotationParams, boolean notifyChanges) {
    super(annotationParams, notifyChanges);
  }

  /**
   * Returned as is when fewer than two points exist, and used as the lower bound otherwise.
   */
  private static final Size DEFAULT_SIZE = new Size(128, 128);

  /**
   * Sets the line endings.
   *
   * @param lineEnd1 The first line ending (i.e. the line start).
   * @param lineEnd2 The second line ending (i.e. the line end).
   */
  protected void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
    ik.a(lineEnd1, "lineEnd1", "Line ends may not be null.");
    ik.a(lineEnd1, "lineEnd2", "Line ends may not be null.");

    // Stored under property key 102 as a two-item list, start first.
    ArrayList<LineEndType> lineEnds = new ArrayList<>(2);
    lineEnds.add(lineEnd1);
    lineEnds.add(lineEnd2);
    this.properties.a(102, lineEnds);
    // Pushes the change to the native object only when one is attached.
    this.internal.synchronizeToNativeObjectIfAttached();
  }

  /**
   * Gets the line end styles.
   *
   * @return The line end styles.
   */
  protected ValuePair<LineEndType, LineEndType> getLineEnds() {

    List<LineEndType> lineEnds = this.properties.a(102, ArrayList.class);
    // A missing or empty list gives NONE for both ends. A one-item list gives NONE for the end.
    if (lineEnds == null || lineEnds.size() == 0) {
      return new ValuePair<>(LineEndType.NONE, LineEndType.NONE);
    }

    LineEndType start = lineEnds.get(0);
    LineEndType end = lineEnds.size() > 1 ? lineEnds.get(1) : LineEndType.NONE;
    return new ValuePair<>(start, end);

  }

  /**
   * Gets the points of this annotation.
   *
   * @return The points of this annotation, or an empty list if none are set.
   */
  public List<PointF> getPoints() {
    // Never returns null. A missing property yields a new empty list that is not stored back.
    List<PointF> points = this.properties.a(103, List.class);
    if (points == null) {
      points = new ArrayList<>();
    }
    return points;
  }

  @Override
  public final void resize(final RectF oldBbox, final RectF newBbox) {
    super.resize(oldBbox, newBbox);

    // Always resize the size rectangles taking into account the line width.
    final float borderThickness = tm.a(this) / 2.0f;
    // Boxes shrink horizontally and grow vertically by half of tm.a before the matrix is built,
    // then are restored, so the callers' rectangles come back unchanged. For example, 4 gives a
    // step of 2.
    oldBbox.inset(borderThickness, -borderThickness);
    newBbox.inset(borderThickness, -borderThickness);

    final Matrix transformationMatrix = wp.a(oldBbox, newBbox);
    oldBbox.inset(-borderThickness, borderThickness);
    newBbox.inset(-borderThickness, borderThickness);

    if (transformationMatrix.isIdentity()) {
      // If the matrix is an identity there were no changes and we can leave the annotation unchanged.
      return;
    }

    // Change the points.
    final List<PointF> linePoints = getPoints();
    if (linePoints == null || linePoints.isEmpty()) {
      return;
    }
    // Points are copied so the transform does not alter the list held in properties.
    final ArrayList<PointF> transformedLinePoints = new ArrayList<>(linePoints.size());
    for (PointF point : linePoints) {
      transformedLinePoints.add(new PointF(point.x, point.y));
    }
    wp.a(transformedLinePoints, transformationMatrix);
    this.internal.setPointsWithoutCoreSync(transformedLinePoints);
  }

  /**
   * Returns the default size, enlarged to fit the line width and both line ends.
   */
  @Override
  public final Size getMinimumSize() {
    final ValuePair<LineEndType, LineEndType> lineEnds = getLineEnds();
    final List<PointF> points = getPoints();
    if (points == null || points.size() < 2) {
      return DEFAULT_SIZE;
    }

    float width = DEFAULT_SIZE.width;
    float height = DEFAULT_SIZE.height;
    // One and a half times tm.a. For example, 100 gives 150, which beats the 128 default.
    final float minLineSize = tm.a(this) / 2.0f * 3;
    width = Math.max(width, minLineSize);
    height = Math.max(height, minLineSize);
    // Scale for line end geometry from property 101, defaulting to 1.0.
    final float lineEndScale = properties.a(101, 1.0f);

    if (lineEnds.first != LineEndType.NONE) {
      // The start cap uses the first point, directed by the second. sort() makes width and height
      // non-negative.
      final RectF startLineEndsBbox =
          tm.a(points.get(0), points.get(1),
              lineEnds.first, lineEndScale);
      startLineEndsBbox.sort();
      width = Math.max(width, startLineEndsBbox.width());
      height = Math.max(height, startLineEndsBbox.height());
    }

    if (lineEnds.second != LineEndType.NONE) {
      // The end cap uses the last point, directed by the second-to-last.
      final RectF endLineEndsBbox =
          tm.a(points.get(points.size() - 1), points.get(points.size() - 2),
              lineEnds.second, lineEndScale);
      endLineEndsBbox.sort();
      width = Math.max(width, endLineEndsBbox.width());
      height = Math.max(height, endLineEndsBbox.height());
    }

    return new Size(width, height);
  }
}
