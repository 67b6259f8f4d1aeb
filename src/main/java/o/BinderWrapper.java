/*
 * Wraps an IBinder as a token whose equals and hashCode delegate to the binder, so wrappers of
 * equal binders count as equal.
 */
package o;

import android.os.IBinder;

class BinderWrapper implements BinderTokens.Token {
    private final IBinder binder;

    BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BinderWrapper) && ((BinderWrapper) obj).binder.equals(this.binder);
    }

    @Override
    public int hashCode() {
        return this.binder.hashCode();
    }
}
