// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

public interface PdfSearchView {
    interface Listener {
        void onMoreSearchResults(List<SearchResult> results);

        void onSearchCleared();

        void onSearchResultSelected(SearchResult result);
    }
}
