/*
 * Holds one mutable enabled flag in a single instance that the nested Holder class creates on
 * first access.
 */
package o;

public final class FlagState {

    public boolean enabled;

    // Holds the single shared instance.
    public static final class Holder {
        private static final FlagState INSTANCE = new FlagState();

        public static FlagState getInstance() {
            return INSTANCE;
        }
    }

    private FlagState() {
    }
}
