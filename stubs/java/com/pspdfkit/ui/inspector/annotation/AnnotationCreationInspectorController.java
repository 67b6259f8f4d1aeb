// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.inspector.annotation;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public interface AnnotationCreationInspectorController {
    void bindAnnotationCreationController(AnnotationCreationController controller);

    void unbindAnnotationCreationController();
}
