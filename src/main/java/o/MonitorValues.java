package o;

/**
 * Typed value store keyed by ValueMonitor. The monitor's type parameter ties each stored value to
 * the type that get returns.
 */
public interface MonitorValues {
    /**
     * Reads the value held for the given {@code monitor}.
     *
     * @param monitor the monitor to read the value of
     * @return the value
     */
    <T> T get(ValueMonitor<T> monitor);

    /**
     * Reads the value held for the given {@code monitor}.
     *
     * @param monitor      the monitor to read the value of
     * @param defaultValue default value
     * @return the value
     */
    <T> T getOrDefault(ValueMonitor<T> monitor, T defaultValue);

    /**
     * Stores {@code referenceValue} for the given {@code monitor}.
     *
     * @param monitor        the monitor to store the value for
     * @param referenceValue the value to store
     */
    <T> void set(ValueMonitor<T> monitor, T referenceValue);
}
