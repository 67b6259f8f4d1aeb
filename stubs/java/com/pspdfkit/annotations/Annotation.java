// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.annotations;

import android.graphics.RectF;

import java.util.Date;

/** An annotation on one page; coordinates are PDF page points (origin bottom left). */
public abstract class Annotation {
    private final int pageIndex;
    private int color;
    private String contents;
    private String name;
    private String creator;
    private final Date createdDate = new Date();
    protected final RectF boundingBox = new RectF();

    protected Annotation(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public abstract AnnotationType getType();

    public int getPageIndex() { return pageIndex; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public String getContents() { return contents; }

    public void setContents(String contents) { this.contents = contents; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getCreator() { return creator; }

    public void setCreator(String creator) { this.creator = creator; }

    public Date getCreatedDate() { return createdDate; }

    /** The rectangle the annotation covers (top above bottom, in page points). */
    public RectF getBoundingBox() { return new RectF(boundingBox); }
}
