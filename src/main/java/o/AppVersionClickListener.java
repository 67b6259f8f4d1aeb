/*
 * Click listener that, on every click, passes the TextView given at construction to
 * LogsFeature.toggleVisibility.
 */
package o;

import android.view.View;
import android.widget.TextView;

public final class AppVersionClickListener implements View.OnClickListener {
  private TextView textView;

  public AppVersionClickListener(TextView textView) {
    this.textView = textView;
  }

  @Override
  public final void onClick(View view) {
    LogsFeature.toggleVisibility(textView);
  }
}
