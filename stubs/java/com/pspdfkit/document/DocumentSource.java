// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.document;

import com.pspdfkit.document.providers.DataProvider;

/** The source a PdfFragment opens its document from. */
public class DocumentSource {
    private final DataProvider dataProvider;

    public DocumentSource(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public DataProvider getDataProvider() { return dataProvider; }
}
