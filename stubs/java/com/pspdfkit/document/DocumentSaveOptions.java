// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.document;

/** How a document is saved. */
public class DocumentSaveOptions {
}
