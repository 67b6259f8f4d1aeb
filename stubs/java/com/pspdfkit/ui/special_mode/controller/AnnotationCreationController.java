// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are shown with Android's own android.graphics.pdf.PdfRenderer.
package com.pspdfkit.ui.special_mode.controller;

/** Handed to listeners and toolbars while its mode is active. */
public interface AnnotationCreationController {
}
