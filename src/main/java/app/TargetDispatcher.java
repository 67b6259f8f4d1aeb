/*
 * Holds a ConfigEntry taken from config entries and offers static helpers that pass each target in
 * a set to its own handler's onRead or onWrite.
 */
package app;

import java.util.Set;

public final class TargetDispatcher {
    public final ConfigEntry dragEvent;

    public TargetDispatcher(ConfigHolder.Entries entries) {
        dragEvent = entries.get(ConfigEntry.class);
    }

    public static void dispatchRead(Set<DispatchTarget> callbacks) {
        // Targets are visited in the set's iteration order; an exception from one handler stops
        // the rest.
        for (DispatchTarget callback : callbacks) {
            callback.getHandler().onRead(callback);
        }
    }

    public static void dispatchWrite(Set<DispatchTarget> callbacks) {
        for (DispatchTarget callback : callbacks) {
            callback.getHandler().onWrite(callback);
        }
    }

    @FunctionalInterface
    public interface Callback {
        void onDispatch(DispatchTarget pair);
    }
}
