/*
 * Text view that, when inflated with attributes outside edit mode, reads the resource ID given for
 * android:text. It replaces the text with the result of ye.a for that ID.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class LocalizedTextView extends BaseTextView {
  public LocalizedTextView(Context context) {
    super(context);
  }

  private void setLocalizedTextFromAttributes(Context context, AttributeSet attributeSet, int i) {
    // Edit mode is the IDE layout preview; there the lookup is skipped and the text set by the
    // base class stays.
    if (attributeSet != null && !isInEditMode()) {
      TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[] {android.R.attr.text}, i, 0);
      int resourceId = obtainStyledAttributes.getResourceId(0, -1);
      if (resourceId >= 0) {
        setText(ye.a(context, resourceId, this));
      }
      obtainStyledAttributes.recycle();
    }
  }

  public LocalizedTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setLocalizedTextFromAttributes(context, attributeSet, 0);
  }

  public LocalizedTextView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    setLocalizedTextFromAttributes(context, attributeSet, i);
  }
}
