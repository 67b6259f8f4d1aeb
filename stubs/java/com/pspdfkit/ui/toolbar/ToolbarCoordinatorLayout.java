// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows at most one contextual toolbar at a time, at its top. */
public class ToolbarCoordinatorLayout extends FrameLayout {
    private ContextualToolbar<?> displayedToolbar;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    public void displayContextualToolbar(ContextualToolbar<?> toolbar, boolean animate) {
        removeContextualToolbar(false);
        displayedToolbar = toolbar;
        final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        if (toolbar.getParent() instanceof ViewGroup) ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        addView(toolbar, params);
    }

    public void removeContextualToolbar(boolean animate) {
        if (displayedToolbar != null) {
            removeView(displayedToolbar);
            displayedToolbar = null;
        }
    }

    /** The toolbar shown now, or null. */
    public ContextualToolbar<?> getDisplayedContextualToolbar() { return displayedToolbar; }
}
