/*
 * Empties a released list so it goes back to the pool holding no elements.
 */
package o;

import java.util.List;

final class ListClearer implements ObjectPools.Resetter {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
