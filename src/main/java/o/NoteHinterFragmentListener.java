/*
 * Forwards note-hinter callbacks to a PdfFragment. An action item runs its document action, and a
 * selected annotation moves the fragment to that annotation's page and selects it.
 */
package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.PdfFragment;

public final class NoteHinterFragmentListener
        implements NoteHinterListeners.OnActionListener, NoteHinterListeners.OnAnnotationListener {
    private final PdfFragment fragment;

    public NoteHinterFragmentListener(PdfFragment fragment) {
        ik.a(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public final void onAction(ActionItem item) {
        // Items without an action are ignored.
        DocumentAction action = item.action;
        if (action != null) {
            this.fragment.executeAction(action);
        }

    }

    @Override
    public final void onAnnotationSelected(PageAnnotation annotation) {
        int pageIndex = annotation.properties.a(1, Integer.MIN_VALUE).intValue();
        // A negative page index leaves the fragment untouched.
        if (pageIndex < 0) {
            return;
        }
        // The page change and the selection are bracketed by beginNavigation and endNavigation,
        // with the page switched before the annotation is selected.
        this.fragment.beginNavigation();
        this.fragment.setPageIndex(pageIndex, false);
        this.fragment.setSelectedAnnotation(annotation);
        this.fragment.endNavigation();
    }
}
