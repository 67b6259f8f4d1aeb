// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Highlighted text: one rectangle per line it covers. */
public class HighlightAnnotation extends Annotation {
    private final List<RectF> rects;

    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        this.rects = new ArrayList<>(rects);
        for (int i = 0; i < rects.size(); i++) {
            final RectF rect = rects.get(i);
            if (i == 0) boundingBox.set(rect);
            else boundingBox.set(Math.min(boundingBox.left, rect.left), Math.max(boundingBox.top, rect.top),
                    Math.max(boundingBox.right, rect.right), Math.min(boundingBox.bottom, rect.bottom));
        }
    }

    @Override
    public AnnotationType getType() { return AnnotationType.HIGHLIGHT; }

    public List<RectF> getRects() { return new ArrayList<>(rects); }
}
