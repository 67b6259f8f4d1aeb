// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/** A grid of all page thumbnails over the document; tapping one reports its page. */
public class PdfThumbnailGrid extends ScrollView implements DocumentListener {
    public interface OnPageClickListener {
        void onPageClick(PdfThumbnailGrid thumbnailGrid, int pageIndex);
    }

    private static final int COLUMNS = 3;
    private static final int THUMBNAIL_WIDTH = 160;

    private final GridLayout grid;
    private OnPageClickListener onPageClickListener;
    private PdfDocument document;

    public PdfThumbnailGrid(Context context) {
        super(context);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        if (document == this.document) return;
        this.document = document;
        grid.removeAllViews();
        // This stub renders every page up front on the calling thread, unlike PSPDFKit, which
        // renders thumbnails in the background.
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            final ImageView thumbnail = new ImageView(getContext());
            thumbnail.setImageBitmap(document.renderPageToBitmap(page, THUMBNAIL_WIDTH));
            thumbnail.setPadding(8, 8, 8, 8);
            thumbnail.setOnClickListener(v -> {
                if (onPageClickListener != null) onPageClickListener.onPageClick(this, pageIndex);
            });
            grid.addView(thumbnail);
        }
    }

    @Override
    public void onDocumentLoaded(PdfDocument loaded) {
        setDocument(loaded, null);
    }

    public void show() { setVisibility(View.VISIBLE); }

    public void hide() { setVisibility(View.INVISIBLE); }

    public boolean isDisplayed() { return getVisibility() == View.VISIBLE; }
}
