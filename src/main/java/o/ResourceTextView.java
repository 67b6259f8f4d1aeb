/*
 * Text view that, outside the layout editor, replaces its text with a string looked up from the
 * resource id given in its text attribute. Both attribute-taking constructors call
 * applyTextAttribute after the superclass has applied the attributes, so the looked-up string
 * overwrites whatever the superclass set.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pspdfkit.internal.ye;

/**
 * Text view that resolves its "text" attribute through a string resource lookup.
 */
public class ResourceTextView extends CompatTextView {

    public ResourceTextView(final Context context) {
        super(context);
    }

    private void applyTextAttribute(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // Skipped when there are no attributes and in edit mode, so the editor preview keeps the
        // superclass text.
        if (attrs != null && !isInEditMode()) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.text}, defStyleAttr, 0);
            // -1 is the fallback when the attribute is missing or is not a resource reference, and
            // in that case setText is skipped.
            int textResourceId = typedArray.getResourceId(0, -1);
            if (textResourceId >= 0) {
                setText(ye.a(context, textResourceId, this));
            }
            // Recycled on both paths so the TypedArray is returned after use.
            typedArray.recycle();
        }
    }

    public ResourceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyTextAttribute(context, attrs, 0);
    }

    public ResourceTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextAttribute(context, attrs, defStyleAttr);
    }

}
