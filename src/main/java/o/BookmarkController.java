/*
 * Connects the bookmark provider of a PdfFragment's current document to one outside
 * BookmarkChangeListener, and carries out the bookmark operations for it. It registers itself with
 * the fragment for document events and with the document's bookmark provider. It forwards added
 * bookmarks and changed bookmark lists to the attached listener. When a new document loads, it
 * moves its provider registration to that document and pushes that document's bookmarks. Adding
 * runs asynchronously, with completion observed on the Android main thread. Renaming and
 * reordering edit the entry under its lock and notify the entry's own change listener, and a tap
 * navigates the fragment to the bookmark's page.
 */
package o;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BookmarkController implements BookmarkActions, DocumentEventListener, BookmarkStore.BookmarkChangeListener {
    /**
     * Receives forwarded bookmark events. It is null until attachListener runs and again after
     * detachListener; while it is null, events are dropped.
     */
    private BookmarkStore.BookmarkChangeListener listener;
    private final PdfFragment pdfFragment;
    /**
     * The document whose bookmark provider this controller is registered with. It may be null
     * before a document loads, and the methods that read it guard against null.
     */
    private DocumentHandle document;

    /**
     * Registers for document events at once, and with the bookmark provider if the fragment
     * already has a document, so provider events arrive even before attachListener is called.
     */
    public BookmarkController(PdfFragment pdfFragment) {
        this.pdfFragment = pdfFragment;
        this.document = pdfFragment.getDocument();
        pdfFragment.addDocumentListener(this);
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    /**
     * Creates an entry for the page currently shown and stores it asynchronously. It does nothing
     * without a document or with a negative page index. The completion is observed on the main
     * thread by a BookmarkAddObserver that receives this controller and the new entry.
     */
    @Override public final void addBookmark() {
        int pageIndex = pdfFragment.getPageIndex();
        if (document != null && pageIndex >= 0) {
            BookmarkEntry bookmark = new BookmarkEntry(pageIndex);
            CompletableTask addBookmarkCompletable = document.getBookmarkProvider().addBookmarkAsync(bookmark);
            TaskScheduler addBookmarkScheduler = AndroidSchedulers.mainThread();
            NullChecks.requireNonNull(addBookmarkScheduler, "scheduler is null");
            ErrorPlugin.onAssembly(new CompletableObserveOn(addBookmarkCompletable, addBookmarkScheduler)).subscribe(new BookmarkAddObserver(this, bookmark));
        }
    }

    /**
     * Returns false without a document or with a negative page index. When the configuration is
     * null or its IconCompatParcelizer() returns true, any page may be bookmarked; otherwise only
     * a page that no existing bookmark points to. For example, with bookmarks on pages 2 and 5,
     * page 5 gives false and page 3 gives true.
     */
    @Override public final boolean canAddBookmark() {
        DocumentHandle currentDocument = pdfFragment.getDocument();
        int pageIndex = pdfFragment.getPageIndex();
        if (currentDocument != null && pageIndex >= 0) {
            if (pdfFragment.getConfiguration() != null && !pdfFragment.getConfiguration().IconCompatParcelizer()) {
                Iterator<BookmarkEntry> iterator = (document != null ? document.getBookmarkProvider().getBookmarks() : Collections.<BookmarkEntry>emptyList()).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    BookmarkEntry bookmark = iterator.next();
                    // Entries without a page index never block adding a bookmark.
                    if (bookmark.pageIndex != null && bookmark.pageIndex.intValue() == pageIndex) {
                        return false;
                    }
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns false when there is no document or when the provider does not report a removal, and
     * the uf call runs only after a successful removal.
     */
    @Override public final boolean removeBookmark(BookmarkEntry bookmark) {
        boolean success = document != null && document.getBookmarkProvider().removeBookmark(bookmark);
        if (success) {
            uf.c().a("remove_bookmark").a(bookmark).a();
        }
        return success;
    }

    /**
     * Locks the entry so that the name, the modified flag and the notification change together. A
     * name that equals the current one under TextUtils.equals, where two nulls also count as
     * equal, leaves the entry untouched and sends no notification. The uf call after the block
     * runs even when nothing changed.
     */
    @Override public final void renameBookmark(BookmarkEntry bookmark, String newName) {
        synchronized (bookmark) {
            if (!TextUtils.equals(bookmark.name, newName)) {
                bookmark.name = newName;
                bookmark.modified = true;
                if (bookmark.changeListener != null) {
                    bookmark.changeListener.onBookmarkChanged();
                }
            }
        }
        uf.c().a("rename_bookmark").a(bookmark).a();
    }

    /**
     * Forwards provider events to the attached listener; with no listener attached, they are
     * dropped.
     */
    @Override public final void onBookmarkAdded(BookmarkEntry bookmark) {
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override public final void onBookmarksChanged(List<BookmarkEntry> list) {
        if (listener != null) {
            listener.onBookmarksChanged(list);
        }
    }

    /**
     * Unregisters from the previous document's provider before replacing the field, so the old
     * document's events stop. It then pushes the new document's bookmarks through
     * onBookmarksChanged so the attached listener can refresh.
     */
    @Override public final void onDocumentLoaded(DocumentHandle loadedDocument) {
        if (document != null) {
            document.getBookmarkProvider().removeBookmarkListener(this);
        }
        loadedDocument.getBookmarkProvider().addBookmarkListener(this);
        document = loadedDocument;
        onBookmarksChanged(document == null ? Collections.<BookmarkEntry>emptyList() : document.getBookmarkProvider().getBookmarks());
    }

    /**
     * The remaining document callbacks do no work: clicks are not consumed, and returning true
     * from onDocumentSave lets saving go ahead.
     */
    @Override public final boolean onDocumentClick() {
        return false;
    }

    @Override public final void onDocumentLoadFailed(Throwable exception) {
    }

    @Override
    public final boolean onDocumentSave(DocumentHandle currentDocument, DocumentSaveSettings batch) {
        return true;
    }

    @Override public final void onDocumentSaveCancelled(DocumentHandle currentDocument) {
    }

    @Override public final void onDocumentSaveFailed(DocumentHandle currentDocument, Throwable exception) {
    }

    @Override public final void onDocumentSaved(DocumentHandle currentDocument) {
    }

    @Override
    public final void onDocumentZoomed(DocumentHandle currentDocument, int page, float scaleFactor) {
    }

    @Override
    public final void onPageChanged(DocumentHandle currentDocument, int newPage) {
    }

    @Override
    public final boolean onPageClick(DocumentHandle currentDocument, int page, MotionEvent event, PointF linePoint, PageAnnotation headerLayout) {
        return false;
    }

    @Override
    public final void onPageUpdated(DocumentHandle currentDocument, int currentPage) {
    }

    @Override public final List<BookmarkEntry> getBookmarks() {
        return document == null ? Collections.<BookmarkEntry>emptyList() : document.getBookmarkProvider().getBookmarks();
    }

    /**
     * Uses the same pattern as renameBookmark. A null sortIndex always counts as a change, so the
     * first call sets it, marks the entry modified and notifies. An entry already at index 3 that
     * is set to 3 again is left untouched, but the uf call still runs.
     */
    @Override
    public final void setBookmarkSortIndex(BookmarkEntry bookmark, int index) {
        synchronized (bookmark) {
            if (bookmark.sortIndex == null || bookmark.sortIndex.intValue() != index) {
                bookmark.sortIndex = index;
                bookmark.modified = true;
                if (bookmark.changeListener != null) {
                    bookmark.changeListener.onBookmarkChanged();
                }
            }
        }
        uf.c().a("sort_bookmark").a(bookmark).a();
    }

    /**
     * Stores the listener, replacing any earlier one, and registers again with the current
     * provider and with the fragment.
     */
    @Override public final void attachListener(BookmarkStore.BookmarkChangeListener listener) {
        ik.a(listener, "listener");
        this.listener = listener;
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
        pdfFragment.addDocumentListener(this);
    }

    /**
     * Clears the stored listener no matter which listener is passed, then unregisters from both
     * the provider and the fragment.
     */
    @Override public final void detachListener(BookmarkStore.BookmarkChangeListener listener) {
        ik.a(listener, "listener");
        this.listener = null;
        if (document != null) {
            document.getBookmarkProvider().removeBookmarkListener(this);
        }
        pdfFragment.removeDocumentListener(this);
    }

    /**
     * Entries without a page index are ignored; otherwise the page change is placed between
     * beginNavigation and endNavigation.
     */
    @Override public final void onBookmarkTapped(BookmarkEntry bookmark) {
        Number pageIndex = bookmark.pageIndex;
        if (pageIndex != null) {
            uf.c().a("tap_bookmark_in_bookmark_list").a(bookmark).a();
            pdfFragment.beginNavigation();
            pdfFragment.setPageIndex(pageIndex.intValue(), true);
            pdfFragment.endNavigation();
        }
    }
}
