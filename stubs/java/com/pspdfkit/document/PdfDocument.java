// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; the document is read with Apache PDFBox (pages, their sizes, text and where it stands)
// and each page is drawn plain, white at its size: no renderer.
package com.pspdfkit.document;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.datastructures.TextBlock;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** An open PDF document, read from its file. */
public class PdfDocument {
    private final PDDocument pdf;
    private final AnnotationProvider annotationProvider = new DocumentAnnotations();

    public PdfDocument(ParcelFileDescriptor descriptor) throws IOException {
        // The stream shares the descriptor, which closes it.
        try (ParcelFileDescriptor open = descriptor) {
            pdf = Loader.loadPDF(new FileInputStream(open.getFileDescriptor()).readAllBytes());
        }
    }

    public int getPageCount() { return pdf.getNumberOfPages(); }

    /** A plain white page of the given width, keeping the page's aspect ratio. */
    public synchronized Bitmap renderPageToBitmap(int pageIndex, int width) {
        final float[] size = getPageSize(pageIndex);
        final int height = Math.max(1, Math.round(width * size[1] / size[0]));
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** The page's size in PDF points (width, height), as shown (its rotation applied). */
    public synchronized float[] getPageSize(int pageIndex) {
        final PDPage page = pdf.getPage(pageIndex);
        final PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0
                ? new float[] { box.getWidth(), box.getHeight() }
                : new float[] { box.getHeight(), box.getWidth() };
    }

    /** The text of one page (empty where it has none). */
    public synchronized String getPageText(int pageIndex) {
        try {
            final PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(pageIndex + 1);
            stripper.setEndPage(pageIndex + 1);
            return stripper.getText(pdf).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Each place the query stands on a page, case-insensitively, with the rectangle it covers in
     * PDF points (origin bottom left).
     */
    public synchronized List<TextBlock> findText(String query) {
        final List<TextBlock> hits = new ArrayList<>();
        final String needle = query.toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return hits;
        for (int page = 0; page < getPageCount(); page++) {
            final int pageIndex = page;
            final float pageHeight = pdf.getPage(page).getCropBox().getHeight();
            final PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    final String line = text.toLowerCase(Locale.ROOT);
                    for (int at = line.indexOf(needle); at >= 0 && at + needle.length() <= positions.size();
                         at = line.indexOf(needle, at + 1)) {
                        final TextPosition first = positions.get(at);
                        final TextPosition last = positions.get(at + needle.length() - 1);
                        final float bottom = pageHeight - first.getYDirAdj();
                        final RectF rect = new RectF(first.getXDirAdj(), bottom + first.getHeightDir(),
                                last.getXDirAdj() + last.getWidthDirAdj(), bottom);
                        hits.add(new TextBlock(pageIndex, text.substring(at, at + needle.length()),
                                Collections.singletonList(rect)));
                    }
                }
            };
            stripper.setStartPage(page + 1);
            stripper.setEndPage(page + 1);
            try {
                stripper.getText(pdf);
            } catch (IOException e) {
                // a page whose text can't be read has no hits
            }
        }
        return hits;
    }

    public AnnotationProvider getAnnotationProvider() { return annotationProvider; }

    public boolean wasModified() { return annotationProvider.hasUnsavedChanges(); }

    /**
     * Annotations stay in memory (the app saves them to its server, not into the file): saving
     * only marks them saved. Returns whether there was anything to save.
     */
    public boolean saveIfModified() throws IOException {
        final boolean modified = wasModified();
        ((DocumentAnnotations) annotationProvider).saved();
        return modified;
    }

    public synchronized void close() {
        try {
            pdf.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }

    private static final class DocumentAnnotations extends AnnotationProvider {
        void saved() { markSaved(); }
    }
}
