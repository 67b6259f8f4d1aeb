// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Draws over a page; pageToView maps PDF page points to view pixels. */
public abstract class PdfDrawableProvider {
    public abstract void draw(Canvas canvas, int pageIndex, Matrix pageToView);
}
