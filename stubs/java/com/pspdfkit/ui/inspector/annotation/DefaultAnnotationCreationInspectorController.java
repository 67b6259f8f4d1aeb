// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/** Keeps the bound controller; the stand-in shows no property panel. */
public class DefaultAnnotationCreationInspectorController implements AnnotationCreationInspectorController {
    private final PropertyInspectorCoordinatorLayout container;
    private AnnotationCreationController controller;

    public DefaultAnnotationCreationInspectorController(Context context, PropertyInspectorCoordinatorLayout container) {
        this.container = container;
    }

    @Override
    public void bindAnnotationCreationController(AnnotationCreationController controller) {
        this.controller = controller;
    }

    @Override
    public void unbindAnnotationCreationController() {
        controller = null;
    }
}
