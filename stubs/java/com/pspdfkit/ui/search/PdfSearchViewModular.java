// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.datastructures.TextBlock;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.listeners.DocumentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field over the document: each change of the query clears the results and reports the
 * new ones, selecting the first; clearing the field clears the highlighted results.
 */
public class PdfSearchViewModular extends LinearLayout implements PdfSearchView, DocumentListener {
    private final EditText queryField;
    private PdfSearchView.Listener listener;
    private PdfDocument document;

    public PdfSearchViewModular(Context context) {
        super(context);
        setOrientation(VERTICAL);
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        addView(queryField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onSearchCleared();
                if (s.length() == 0 || document == null) return;
                final List<SearchResult> results = new ArrayList<>();
                for (TextBlock block : document.findText(s.toString())) {
                    results.add(new SearchResult(block.pageIndex, block));
                }
                if (results.isEmpty()) return;
                listener.onMoreSearchResults(results);
                listener.onSearchResultSelected(results.get(0));
            }
        });
    }

    public void setSearchViewListener(PdfSearchView.Listener listener) {
        this.listener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {
        this.document = document;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        queryField.requestFocus();
    }

    public void hide() {
        setVisibility(View.GONE);
        queryField.setText("");
    }

    public boolean isDisplayed() { return getVisibility() == View.VISIBLE; }
}
