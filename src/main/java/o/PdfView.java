package o;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

/**
 * The PDF screen as AnnotationToolbarPresenter drives it: toolbar, thumbnail bar, grid, search and
 * annotation views, and the document and mode listeners.
 */
public interface PdfView {
    boolean isToolbarVisible();
    void showToolbar();
    void hideToolbar();
    boolean isThumbnailBarVisible();
    void showThumbnailBar();
    void hideThumbnailBar();
    void addToolbar();
    void removeToolbar();
    void setToolbarTitle(String title);
    void enableGrid();
    void disableGrid();
    void enableSearch();
    void disableSearch();
    void enableSharing();
    void disableSharing();
    void enableEdit();
    void disableEdit();
    void enableTextHighlight();
    void disableTextHighlight();
    void disableQnA();
    boolean isGridViewVisible();
    void showGridView();
    void hideGridView();
    boolean isSearchViewVisible();
    void showSearchView();
    void hideSearchView();
    boolean isCreationViewVisible();
    void showCreationView();
    void hideCreationView();
    void showShareView(String title);
    void showToastMessage(String message);
    void setOrientationUnspecified();
    void setOrientationPortraitMode();
    void bindAnnotationCreationController(AnnotationCreationController controller);
    void unbindAnnotationCreationController();
    void bindAnnotationEditingController(AnnotationEditingController controller);
    void unbindAnnotationEditingController();
    void bindTextSelectionController(TextSelectionController controller);
    void unbindTextSelectionController();
    void setThumbnailBarDocument(PdfDocument document);
    void setModularSearchViewDocument(PdfDocument document);
    void setThumbnailGridDocument(PdfDocument document);
    void registerDocumentListener(DocumentListener listener);
    void unregisterDocumentListener(DocumentListener listener);
    void registerAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener);
    void unregisterAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener);
    void registerAnnotationEditingModeChangeListener(AnnotationManager.OnAnnotationEditingModeChangeListener listener);
    void unregisterAnnotationEditingModeChangeListener(AnnotationManager.OnAnnotationEditingModeChangeListener listener);
    void registerTextSelectionModeChangeListener(TextSelectionManager.OnTextSelectionModeChangeListener listener);
    void unregisterTextSelectionModeChangeListener(TextSelectionManager.OnTextSelectionModeChangeListener listener);
}
