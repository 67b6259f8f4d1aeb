package o;

import java.util.List;

/**
 * The interface of a key/value store.
 */
public interface SettingsStore {

    /**
     * Get a boolean value for the given key.
     *
     * @param id The name of the key.
     * @return Boolean value.
     */
    boolean isEnabled(final String id);

    /**
     * Get all values under the given key.
     *
     * @param id The name of the key.
     * @return A list of strings.
     */
    List<String> getValues(final String id);

    /**
     * Removes the given key.
     *
     * @param id The name of the key.
     * @return The result of the operation.
     */
    boolean remove(final String id);

    /**
     * Add a listener to the settings store.
     *
     * @param listener The listener to add.
     */
    void addListener(final EventDelegate.Listener listener);
}
