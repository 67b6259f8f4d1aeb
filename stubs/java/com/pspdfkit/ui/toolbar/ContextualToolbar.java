// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.widget.LinearLayout;

/** A toolbar shown by ToolbarCoordinatorLayout while a controller is bound to it. */
public abstract class ContextualToolbar<T> extends LinearLayout {
    protected T controller;

    protected ContextualToolbar(Context context) {
        super(context);
    }

    public void bindController(T controller) {
        this.controller = controller;
    }

    public void unbindController() {
        controller = null;
    }

    public boolean isControllerBound() { return controller != null; }
}
