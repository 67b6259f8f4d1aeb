/*
 * Loads pages into LoadResult values, reports finished loads through a Listener, and supports an
 * offset and clearing.
 */
package o;

public interface PageLoader {

    LoadResult<?> load(Page page);

    LoadResult<?> load(Page page, LoadResult<?> initializingResourceAllocator);

    void load(Listener listener);

    void setOffset(int verticalScrollOffset);

    void clear();

    interface Listener {
        void onLoaded(LoadResult<?> result);
    }

}
