/*
 * Edit text that, when inflated with attributes, reads the resource IDs given for android:text and
 * android:hint. It sets the text and hint from ye.a called with each ID.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

public class LocalizedEditText extends BaseEditText {
  public LocalizedEditText(Context context) {
    super(context);
  }

  private void setLocalizedTextFromAttributes(Context context, AttributeSet attributeSet, int i) {
    if (attributeSet == null) {
      return;
    }

    // Index 0 is text and index 1 is hint, matching this array; i is the default style attribute.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[] {android.R.attr.text, android.R.attr.hint}, i, 0);

    // getResourceId returns -1 when the attribute is absent or is not a resource, and then that
    // property is left untouched.
    int resourceId = attributes.getResourceId(0, -1);

    if (resourceId >= 0) {
      setText(ye.a(context, resourceId, this));
    }

    int resourceId2 = attributes.getResourceId(1, -1);

    if (resourceId2 >= 0) {
      setHint(ye.a(context, resourceId2, this));
    }

    attributes.recycle();
  }

  public LocalizedEditText(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setLocalizedTextFromAttributes(context, attributeSet, 0);
  }

  public LocalizedEditText(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    setLocalizedTextFromAttributes(context, attributeSet, i);
  }
}
