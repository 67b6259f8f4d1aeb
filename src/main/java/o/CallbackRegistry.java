package o;

/**
 * A registry of named callbacks.
 */
public interface CallbackRegistry {

    /**
     * Registers a named callback.
     *
     * @param name Name of the callback.
     * @param callback Callback to register.
     */
    void register(final String name, final ResultCallback callback);

    /**
     * Removes the named callback from the registry.
     *
     * @param name Name of the callback.
     */
    void unregister(final String name);
}
