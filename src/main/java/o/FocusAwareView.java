/*
 * When the view gains focus, it calls ce.a with 16 and keeps the result. When it loses focus, it
 * passes the kept value back through ce.a and then calls ce.c on itself.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class FocusAwareView extends BaseInputView {
    /**
     * Every constructor sets this to 48, so a focus loss before any focus gain passes 48 to ce.a.
     */
    private int savedValue;

    public FocusAwareView(Context context) {
        super(context);
        this.savedValue = 48;
    }

    @Override // android.view.View
    protected void onFocusChanged(boolean gainFocus, int direction, Rect rect) {
        super.onFocusChanged(gainFocus, direction, rect);
        if (gainFocus) {
            this.savedValue = ce.a(getContext(), 16);
        } else {
            ce.a(getContext(), this.savedValue);
            ce.c(this);
        }
    }

    public FocusAwareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.savedValue = 48;
    }

    public FocusAwareView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.savedValue = 48;
    }
}
