/*
 * Scope object that, on construction, links to the scope currently held in
 * PreferenceDialogFragmentCompat.read, records its nesting depth and makes itself current, while
 * close() undoes this. Scopes have to close innermost first for the chain to unwind in order.
 */
package o;

import java.util.Iterator;

public final class unbindPreferences implements requirePreferenceManager {
    private final boolean closeValue;
    private final PreferenceDialogFragmentCompat manager;
    private final requirePreferenceManager previous;
    /**
     * Nesting level: 0 for an outermost scope, otherwise one more than the enclosing scope's
     * depth, so a scope opened inside two others has depth 2.
     */
    private final int depth;
    private final getVersionMajor value;

    @Override // o.requirePreferenceManager
    public final getVersionMajor write() {
        return this.value;
    }

    @Override // o.requirePreferenceManager
    public final int RemoteActionCompatParcelizer() {
        return this.depth;
    }

    public unbindPreferences(PreferenceDialogFragmentCompat manager, getVersionMajor value, boolean closeValue) {
        this.manager = manager;
        this.value = value;
        this.closeValue = closeValue;
        // Remember the enclosing scope of this thread and become the current one.
        this.previous = PreferenceDialogFragmentCompat.read.get();
        PreferenceDialogFragmentCompat.read.set(this);
        if (this.previous == null) {
            this.depth = 0;
        } else {
            this.depth = this.previous.RemoteActionCompatParcelizer() + 1;
        }
        Iterator<?> it = manager.AudioAttributesCompatParcelizer_4.iterator();
        while (it.hasNext()) {
            it.next();
        }
    }

    @Override
    public final void close() {
        // When closeValue is set, closing the scope also calls read() on the wrapped value.
        if (this.closeValue) {
            this.value.read();
        }
        Iterator<?> it = this.manager.AudioAttributesCompatParcelizer_4.iterator();
        while (it.hasNext()) {
            it.next();
        }
        // Restore the enclosing scope only if this one is still current.
        if (PreferenceDialogFragmentCompat.read.get() == this) {
            // Setting previous, which may be null, pops this scope. If an inner scope is still
            // current, the slot is left as is, and that inner scope's own close later makes this
            // one current again.
            PreferenceDialogFragmentCompat.read.set(this.previous);
            if (this.previous != null) {
                Iterator<?> it2 = this.manager.AudioAttributesCompatParcelizer_4.iterator();
                while (it2.hasNext()) {
                    it2.next();
                }
            }
        }
    }
}
