/*
 * Five callbacks that take no arguments; PdfToolbar holds the Listener next to its five button
 * views.
 */
package common;

/** The PDF toolbar's button clicks. */
public interface PdfToolbarContract {
    interface Listener {
        void onSearchClicked();
        void onGridClicked();
        void onQnAClicked();
        void onEditClicked();
        void onShareClicked();
    }
}
