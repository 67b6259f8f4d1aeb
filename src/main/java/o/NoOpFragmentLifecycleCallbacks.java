/*
 * Holds a file, a foreground state starting at DEFAULT and an initially empty list of timers; the
 * fields are package-private and have no accessors.
 */
package o;

import java.io.File;
import java.util.ArrayList;

public final class NoOpFragmentLifecycleCallbacks {

    File file;
    ForegroundState state;
    ArrayList<ViewLoadingTimer> listeners;

    public NoOpFragmentLifecycleCallbacks() {
        state = ForegroundState.DEFAULT;
        listeners = new ArrayList<>();
    }
}
