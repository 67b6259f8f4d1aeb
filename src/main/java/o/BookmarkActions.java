/*
 * Declares the bookmark operations that a bookmark list works through: reading, adding, removing,
 * renaming and reordering entries, reacting to a tap, and attaching or detaching a change
 * listener.
 */
package o;

import java.util.List;

public interface BookmarkActions {

    void addBookmark();

    void attachListener(BookmarkStore.BookmarkChangeListener listener);

    boolean canAddBookmark();

    void detachListener(BookmarkStore.BookmarkChangeListener listener);

    List<BookmarkEntry> getBookmarks();

    void onBookmarkTapped(BookmarkEntry bookmarkItem);

    boolean removeBookmark(BookmarkEntry bookmarkItem);

    void renameBookmark(BookmarkEntry bookmarkItem, String newTitle);

    void setBookmarkSortIndex(BookmarkEntry bookmarkItem, int newIndex);
}
