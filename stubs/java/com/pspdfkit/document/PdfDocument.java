// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are shown with Android's own android.graphics.pdf.PdfRenderer.
package com.pspdfkit.document;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** An open PDF document, rendered page by page with PdfRenderer. */
public class PdfDocument {
    private final PdfRenderer renderer;

    public PdfDocument(ParcelFileDescriptor descriptor) throws IOException {
        renderer = new PdfRenderer(descriptor);
    }

    public int getPageCount() { return renderer.getPageCount(); }

    /** Renders a page to a bitmap of the given width, keeping the page's aspect ratio. */
    public synchronized Bitmap renderPageToBitmap(int pageIndex, int width) {
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            final int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
            final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    public void close() { renderer.close(); }
}
