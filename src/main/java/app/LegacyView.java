/*
 * Deprecated view that adds nothing to its base. Its one-argument form passes null attributes.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public final class LegacyView extends BaseView {
    public LegacyView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LegacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
