// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer the annotation inspectors show their panels in. */
public class PropertyInspectorCoordinatorLayout extends FrameLayout {
    public PropertyInspectorCoordinatorLayout(Context context) {
        super(context);
    }
}
