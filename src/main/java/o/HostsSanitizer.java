/*
 * Declares one operation that turns the implementing object into bytes.
 */
package o;

public interface HostsSanitizer {
    byte[] toBytes();
}
