/*
 * Supplies an item decoration and allows callers to invalidate it.
 */
package o;

public interface DecorationProvider {
    Decoration getItemDecoration();

    void invalidate();
}
