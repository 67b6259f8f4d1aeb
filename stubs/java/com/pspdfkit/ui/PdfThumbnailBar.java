// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/** A row of page thumbnails; tapping one reports its page. */
public class PdfThumbnailBar extends HorizontalScrollView {
    public interface OnPageChangedListener {
        void onPageChanged(PdfThumbnailBar thumbnailBar, int pageIndex);
    }

    private static final int THUMBNAIL_WIDTH = 64;

    private final LinearLayout row;
    private OnPageChangedListener onPageChangedListener;
    private PdfDocument document;
    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void onDocumentLoaded(PdfDocument loaded) {
            setDocument(loaded, null);
        }
    };

    public PdfThumbnailBar(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    /** Follows the fragment's document loads once registered with it. */
    public DocumentListener getDocumentListener() { return documentListener; }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        if (document == this.document) return;
        this.document = document;
        row.removeAllViews();
        for (int page = 0; page < document.getPageCount(); page++) {
            final int pageIndex = page;
            final ImageView thumbnail = new ImageView(getContext());
            thumbnail.setImageBitmap(document.renderPageToBitmap(page, THUMBNAIL_WIDTH));
            thumbnail.setPadding(4, 4, 4, 4);
            thumbnail.setOnClickListener(v -> {
                if (onPageChangedListener != null) onPageChangedListener.onPageChanged(this, pageIndex);
            });
            row.addView(thumbnail);
        }
    }
}
