/*
 * Writes its stored int into the ViewSavedState passed to apply, then returns null.
 */
package app;

public final class SavedStateSetter implements ValueSink {
    public final int value;

    @Override
    public final Object apply(Object obj) {
        ((ViewSavedState) obj).setValue(this.value);
        return null;
    }

    public SavedStateSetter(int i) {
        this.value = i;
    }
}
