// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.annotations;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** The annotations of a document, kept in memory (the app saves them to its server, not into the file). */
public class AnnotationProvider {
    private final List<Annotation> annotations = new ArrayList<>();
    private boolean modified;

    public synchronized void addAnnotationToPage(Annotation annotation) {
        annotations.add(annotation);
        modified = true;
    }

    public synchronized List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
        final List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (types.contains(annotation.getType())) result.add(annotation);
        }
        return result;
    }

    public synchronized List<Annotation> getAnnotations(int pageIndex) {
        final List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (annotation.getPageIndex() == pageIndex) result.add(annotation);
        }
        return result;
    }

    public synchronized boolean hasUnsavedChanges() { return modified; }

    protected synchronized void markSaved() { modified = false; }
}
