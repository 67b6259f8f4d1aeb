package o;

import java.util.List;

/**
 * Provides bookmarks.
 */
public interface BookmarkProvider {
    /**
     * Returns the list of bookmarks.
     */
    List<Bookmark> getBookmarks();

    /**
     * Returns <code>true</code> if the bookmark is present.
     */
    boolean hasBookmark(Bookmark bookmark);

    /**
     * Toggles a bookmark.
     *
     * @param bookmark bookmark to toggle
     * @return bookmark update action
     */
    BookmarkAction toggleBookmark(Bookmark bookmark);

    /**
     * Returns <code>true</code> if bookmarks are enabled.
     */
    boolean isEnabled();

    /**
     * Adds bookmark listener, to receive changes.
     *
     * @param listener to add
     */
    void addListener(BookmarkListener listener);

    /**
     * Removes bookmark listener.
     *
     * @param listener to remove
     */
    void removeListener(BookmarkListener listener);

    /**
     * Receives the full bookmark list on changes and single added bookmarks separately.
     */
    interface BookmarkListener {
        /**
         * @param bookmarks bookmarks for current document.
         */
        void onBookmarksChanged(List<Bookmark> bookmarks);

        /**
         * Called when a bookmark is added.
         */
        void onBookmarkAdded(Bookmark bookmark);
    }
}
