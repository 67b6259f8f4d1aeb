/*
 * LinearLayout that hands each set of system window insets to an optional listener before running
 * the default fitting, so outside code can react to inset changes.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FitWindowsLinearLayout extends LinearLayout implements FitWindowsView {

    private FitWindowsView.OnFitSystemWindowsListener listener;

    public FitWindowsLinearLayout(Context context) {
        super(context);
    }

    public FitWindowsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnFitSystemWindowsListener(FitWindowsView.OnFitSystemWindowsListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The listener runs before super, which may apply the insets as padding; the value
        // returned is always whatever super returns.
        if (listener != null) {
            listener.onFitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }

}
