// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are shown with Android's own android.graphics.pdf.PdfRenderer.
package com.pspdfkit.document;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.pspdfkit.annotations.AnnotationProvider;

import java.io.IOException;

/** An open PDF document, rendered page by page with PdfRenderer. */
public class PdfDocument {
    private final PdfRenderer renderer;
    private final AnnotationProvider annotationProvider = new DocumentAnnotations();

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

    /** The page's size in PDF points (width, height). */
    public synchronized float[] getPageSize(int pageIndex) {
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            return new float[] { page.getWidth(), page.getHeight() };
        }
    }

    /** PdfRenderer extracts no text, so every page reads as having none. */
    public String getPageText(int pageIndex) { return ""; }

    public AnnotationProvider getAnnotationProvider() { return annotationProvider; }

    public boolean wasModified() { return annotationProvider.hasUnsavedChanges(); }

    /**
     * Annotations stay in memory (PdfRenderer cannot write them into the file): saving only marks
     * them saved. Returns whether there was anything to save.
     */
    public boolean saveIfModified() throws IOException {
        final boolean modified = wasModified();
        ((DocumentAnnotations) annotationProvider).saved();
        return modified;
    }

    public void close() { renderer.close(); }

    private static final class DocumentAnnotations extends AnnotationProvider {
        void saved() { markSaved(); }
    }
}
