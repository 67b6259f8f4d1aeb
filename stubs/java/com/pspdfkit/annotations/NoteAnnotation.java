// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.annotations;

import android.graphics.RectF;

/** A sticky note: an icon in a rectangle with a text. */
public class NoteAnnotation extends Annotation {
    private final String iconName;

    public NoteAnnotation(int pageIndex, RectF rect, String contents, String iconName) {
        super(pageIndex);
        boundingBox.set(rect);
        setContents(contents);
        this.iconName = iconName;
    }

    @Override
    public AnnotationType getType() { return AnnotationType.NOTE; }

    public String getIconName() { return iconName; }
}
