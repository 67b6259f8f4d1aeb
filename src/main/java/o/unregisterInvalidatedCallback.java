/*
 * Callback interface whose single method takes two int values.
 */
package o;

public interface unregisterInvalidatedCallback {
    void RemoteActionCompatParcelizer(int first, int second);
}
