package o;

/**
 * What the PDF screen tells its presenter (AnnotationToolbarPresenter): lifecycle, back press and
 * the toolbar buttons.
 */
public interface PdfHostCallbacks {
    void onViewReady();
    void restoreViewStates();
    void saveViewStates();
    void release();
    boolean onBackPressed();
    void toggleSearch();
    void toggleGrid();
    void startNoteCreation();
    void shareDocument();
}
