// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are shown with Android's own android.graphics.pdf.PdfRenderer.
package com.pspdfkit.listeners;

import com.pspdfkit.document.PdfDocument;

/** Told when a document loads or fails to, and when the shown page changes. */
public interface DocumentListener {
    default void onDocumentLoaded(PdfDocument document) { }

    default void onDocumentLoadFailed(Throwable exception) { }

    default void onPageChanged(PdfDocument document, int pageIndex) { }
}
