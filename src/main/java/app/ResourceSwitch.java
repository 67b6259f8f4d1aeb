/*
 * A Switch that, when created with attributes, looks up the resource id of android:text through
 * the theme and the given default style attribute, then sets the text to ye.a applied to that id.
 * The constructor that takes only a context leaves the text as it is.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.pspdfkit.internal.ye;

public class ResourceSwitch extends Switch {
    public ResourceSwitch(Context context) {
        super(context);
    }

    private void applyTextAttribute(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text}, i, 0);
            // -1 means no resource id; in that case the text set by the Switch constructor stays.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            if (resourceId >= 0) {
                setText(ye.a(context, resourceId, this));
            }
            // The TypedArray is returned to the system after use.
            obtainStyledAttributes.recycle();
        }
    }

    public ResourceSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTextAttribute(context, attributeSet, 0);
    }

    public ResourceSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyTextAttribute(context, attributeSet, i);
    }
}
