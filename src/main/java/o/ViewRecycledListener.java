/*
 * Declares one callback, onRecycled, which receives a RecycledHolder for implementers to handle.
 */
package o;

public interface ViewRecycledListener {
    void onRecycled(RecycledHolder holder);
}
