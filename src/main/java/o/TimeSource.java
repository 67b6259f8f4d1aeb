/*
 * Abstract source of the current time as a long, extendable only within package o.
 */
package o;

public abstract class TimeSource {
    TimeSource() {}

    public abstract long currentTime();
}
