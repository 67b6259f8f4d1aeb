/*
 * Supplies a new empty ArrayList whenever an object pool needs a fresh instance.
 */
package o;

import java.util.ArrayList;

final class ArrayListFactory implements ObjectPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList<>();
    }
}
