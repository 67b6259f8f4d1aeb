/*
 * Declares a page-annotation store with blocking and reactive ways to add, remove, look up by
 * page, id or type, and reorder annotations by z-index, plus a listener for change events. Adding
 * and removing come in both forms, while moving exists only as async calls. Queries return a List
 * or an Observable.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.AnnotationZIndexMove;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public interface unregisterFragmentWithRoot {
    public static final boolean ANNOTATION_TYPES_LOADED = loadAnnotationTypes();

    // Builds the set of all annotation types once, when the interface is initialized.
    static boolean loadAnnotationTypes() {
        // The set is not stored. The only lasting effect is that AnnotationType gets loaded and
        // initialized along with this interface.
        EnumSet.allOf(AnnotationType.class);
        return true;
    }

    void addAnnotationToPage(getDescendantRequestManagerFragments annotation);

    ErrorEvent$Action$Companion addAnnotationToPageAsync(getDescendantRequestManagerFragments annotation);

    void addOnAnnotationUpdatedListener(IconCompatParcelizer listener);

    List<getDescendantRequestManagerFragments> getAllAnnotationsOfType(EnumSet<AnnotationType> enumSet);

    Observable<getDescendantRequestManagerFragments> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> enumSet);

    /**
     * Overload that limits the search to a page range given by a start page and a page count.
     */
    Observable<getDescendantRequestManagerFragments> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> enumSet, int startPage, int pageCount);

    ErrorEvent$Companion<getDescendantRequestManagerFragments> getAnnotationAsync(int pageIndex, int annotationId);

    List<getDescendantRequestManagerFragments> getAnnotations(int pageIndex);

    List<getDescendantRequestManagerFragments> getAnnotations(Collection<Integer> pageIndexes);

    Observable<List<getDescendantRequestManagerFragments>> getAnnotationsAsync(int pageIndex);

    Observable<List<getDescendantRequestManagerFragments>> getAnnotationsAsync(Collection<Integer> pageIndexes);

    int getZIndex(getDescendantRequestManagerFragments annotation);

    /**
     * Async form of getZIndex, which delivers the index wrapped in ErrorEvent$ErrorEventSession.
     */
    ErrorEvent$ErrorEventSession<Integer> getZIndexAsync(getDescendantRequestManagerFragments annotation);

    boolean hasUnsavedChanges();

    ErrorEvent$Action$Companion moveAnnotationAsync(getDescendantRequestManagerFragments annotation, int zIndex);

    /**
     * Moves the annotation by a relative step given as AnnotationZIndexMove, whereas the overload
     * above sets an absolute z-index.
     */
    ErrorEvent$Action$Companion moveAnnotationAsync(getDescendantRequestManagerFragments annotation, AnnotationZIndexMove move);

    void removeAnnotationFromPage(getDescendantRequestManagerFragments annotation);

    ErrorEvent$Action$Companion removeAnnotationFromPageAsync(getDescendantRequestManagerFragments annotation);

    void removeOnAnnotationUpdatedListener(IconCompatParcelizer listener);

    /**
     * Listener that is added and removed through the methods above, with one callback for each
     * kind of change.
     */
    public interface IconCompatParcelizer {
        void onAnnotationCreated(getDescendantRequestManagerFragments annotation);

        void onAnnotationRemoved(getDescendantRequestManagerFragments annotation);

        void onAnnotationUpdated(getDescendantRequestManagerFragments annotation);

        /**
         * Gets the page and the annotation order before and after the change, so a listener can
         * compare both lists.
         */
        void onAnnotationZOrderChanged(int pageIndex, List<getDescendantRequestManagerFragments> oldOrder, List<getDescendantRequestManagerFragments> newOrder);
    }
}
