/*
 * Contract for bracketing navigation with begin and end calls, and for reading page count and
 * reading or setting the page index.
 */
package o;

public interface NoOpPersistenceStrategy {
    void beginNavigation();
    void endNavigation();
    void setPageIndex(int pageIndex);
    int getPageCount();
    int getPageIndex();
}
