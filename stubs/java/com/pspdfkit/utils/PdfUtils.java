// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

public final class PdfUtils {
    private PdfUtils() { }

    /** The smallest rectangle holding all given ones (empty for none). */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        final RectF union = new RectF();
        for (RectF rect : rects) {
            if (union.isEmpty()) union.set(rect); else union.union(rect);
        }
        return union;
    }
}
