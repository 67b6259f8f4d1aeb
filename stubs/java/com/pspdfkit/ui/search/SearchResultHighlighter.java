// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import java.util.ArrayList;
import java.util.List;

/** Paints the search hits of a page, the selected one stronger. */
public class SearchResultHighlighter extends PdfDrawableProvider {
    private final List<SearchResult> results = new ArrayList<>();
    private SearchResult selected;
    private final Paint paint = new Paint();

    public SearchResultHighlighter(Context context) {
        paint.setStyle(Paint.Style.FILL);
    }

    public void addSearchResults(List<SearchResult> newResults) {
        results.addAll(newResults);
    }

    public void clearSearchResults() {
        results.clear();
        selected = null;
    }

    public void setSelectedSearchResult(SearchResult result) {
        selected = result;
    }

    @Override
    public void draw(Canvas canvas, int pageIndex, Matrix pageToView) {
        for (SearchResult result : results) {
            if (result.pageIndex != pageIndex) continue;
            paint.setColor(result == selected ? 0x80FFC107 : 0x40FFEB3B);
            for (RectF rect : result.textBlock.pageRects) {
                final RectF onView = new RectF(rect);
                pageToView.mapRect(onView);
                canvas.drawRect(onView, paint);
            }
        }
    }
}
