// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.datastructures;

import android.graphics.RectF;

import java.util.List;

/** A run of text on a page and the rectangles it covers. */
public class TextBlock {
    public final int pageIndex;
    public final String text;
    public final List<RectF> pageRects;

    public TextBlock(int pageIndex, String text, List<RectF> pageRects) {
        this.pageIndex = pageIndex;
        this.text = text;
        this.pageRects = pageRects;
    }
}
