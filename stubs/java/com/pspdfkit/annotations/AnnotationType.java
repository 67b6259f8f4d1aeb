// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.annotations;

/** The annotation kinds the app names. */
public enum AnnotationType {
    NOTE,
    HIGHLIGHT
}
