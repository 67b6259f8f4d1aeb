// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.document.search;

import com.pspdfkit.datastructures.TextBlock;

/** One hit of a text search. */
public class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;

    public SearchResult(int pageIndex, TextBlock textBlock) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
    }
}
