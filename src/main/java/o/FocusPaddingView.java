/*
 * Responds to focus changes on a FocusableView. Gaining focus stores the result of ce.a for 16 in
 * padding. Losing focus passes the stored padding back to ce.a and then calls ce.c on the view.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class FocusPaddingView extends FocusableView
{
    /**
     * 48 is the value used if focus is lost before it has ever been gained.
     */
    private int padding = 48;

    public FocusPaddingView(Context context) {
        super(context);
    }
    public FocusPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FocusPaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.padding = ce.a(getContext(), 16);
            // Returns early so ce.c runs only when focus is lost.
            return;
        }
        ce.a(getContext(), this.padding);
        ce.c(this);
    }
}
