/*
 * Runnable that hands a stored fragment name and strict-mode Violation to
 * FragmentStrictMode.IconCompatParcelizer when run. Fields are public and the no-argument
 * constructor leaves them null, so they must be set before run is called.
 */
package o;

import androidx.fragment.app.strictmode.FragmentStrictMode;

public final class ViolationReporter implements Runnable {
    public String fragmentName;
    public androidx.fragment.app.strictmode.Violation violation;

    @Override // java.lang.Runnable
    public final void run() {
        FragmentStrictMode.IconCompatParcelizer(this.fragmentName, this.violation);
    }

    public ViolationReporter(String fragmentName, androidx.fragment.app.strictmode.Violation violation) {
        this.fragmentName = fragmentName;
        this.violation = violation;
    }

    public ViolationReporter() {
    }

    /**
     * Plain holder of a fragment name, message, policy (0 by default) and enabled flag (false by
     * default).
     */
    public static final class Options {
        public String fragmentName;
        public String message;
        public int policy = 0;
        public boolean enabled = false;
    }
}
