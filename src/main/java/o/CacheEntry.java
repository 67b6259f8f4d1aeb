/*
 * Contract for a named entry of byte data that can be saved and loaded.
 */
package o;

public interface CacheEntry {

    void save();

    String getName();

    void load();

    byte[] getData();

    void load(long timeMillis, String eTag);
}
