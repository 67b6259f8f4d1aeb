// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;

/** Told when a document loads or fails to, is saved, zoomed or tapped, and when the shown page changes. */
public interface DocumentListener {
    default void onDocumentLoaded(PdfDocument document) { }

    default void onDocumentLoadFailed(Throwable exception) { }

    default boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions) { return true; }

    default void onDocumentSaved(PdfDocument document) { }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) { }

    default void onDocumentSaveCancelled(PdfDocument document) { }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) { }

    /** A tap outside the page; true consumes it. */
    default boolean onDocumentClick() { return false; }

    default void onPageUpdated(PdfDocument document, int pageIndex) { }

    /** A tap on the page (pagePosition in page points); true consumes it. */
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition,
                                Annotation clickedAnnotation) { return false; }

    default void onPageChanged(PdfDocument document, int pageIndex) { }
}
