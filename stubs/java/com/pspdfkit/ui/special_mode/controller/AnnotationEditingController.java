// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.special_mode.controller;

/** Handed to listeners and toolbars while its mode is active. */
public interface AnnotationEditingController {
}
