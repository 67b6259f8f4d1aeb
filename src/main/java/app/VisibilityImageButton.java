/*
 * An ImageButton that remembers the last recorded visibility in currentVisibility. The
 * two-argument setVisibility can change what is shown without recording it, so currentVisibility
 * may differ from getVisibility.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {
    public int currentVisibility;

    public VisibilityImageButton(Context context) {
        this(context, null);
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Read after the superclass constructor has applied any visibility attribute from the
        // layout.
        this.currentVisibility = getVisibility();
    }

    public final void setVisibility(int i, boolean z) {
        super.setVisibility(i);
        if (z) {
            this.currentVisibility = i;
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        this.currentVisibility = i;
    }
}
