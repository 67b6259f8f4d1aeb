/*
 * Text view whose three constructors mirror the standard view constructors and each pass the same
 * fixed string, read from the context's resources, to BaseLocalizedTextView.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultLocalizedTextView extends BaseLocalizedTextView {
  public DefaultLocalizedTextView(Context context) {
    super(context, context.getResources().getString(2132017685));
  }

  public DefaultLocalizedTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, context.getResources().getString(2132017685));
  }

  public DefaultLocalizedTextView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i, context.getResources().getString(2132017685));
  }
}
