/*
 * Function that ignores its argument and always returns Boolean.TRUE from write.
 */
package o;

public final class AlwaysTrueFunction implements onSupportActionModeFinished {
    @Override // o.onSupportActionModeFinished
    public final Object write(Object value) {
        return Boolean.TRUE;
    }
}
