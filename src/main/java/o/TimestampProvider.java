/*
 * Contract supplying a long timestamp; implementations choose its units and clock.
 */
package o;

public interface TimestampProvider {
    long getTimestamp();
}
