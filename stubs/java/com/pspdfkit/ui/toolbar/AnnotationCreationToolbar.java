// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.View;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/** Offers the annotation tools; its highlight item carries the id the app looks up. */
public class AnnotationCreationToolbar extends ContextualToolbar<AnnotationCreationController> {
    public AnnotationCreationToolbar(Context context) {
        super(context);
        final View highlight = new View(context);
        highlight.setId(context.getResources().getIdentifier(
                "pspdf__annotation_creation_toolbar_item_highlight", "id", context.getPackageName()));
        addView(highlight);
    }
}
