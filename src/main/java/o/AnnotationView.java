/*
 * Frame layout that runs the parent inset handling but always reports the insets as not consumed.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that never consumes system window insets.
 */
public class AnnotationView extends FrameLayout {
  @Override
  protected boolean fitSystemWindows(Rect insets) {
    super.fitSystemWindows(insets);
    // Returning false lets the window insets keep being dispatched to other views after this one
    // has applied them.
    return false;
  }

  public AnnotationView(Context context) {
    super(context);
  }

  public AnnotationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnnotationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
