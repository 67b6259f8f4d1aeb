/*
 * Supplies TimeSource readings from the system wall clock, in epoch milliseconds.
 */
package app;

public final class SystemTimeSource implements TimeSource {
    @Override // app.TimeSource
    public final long read() {
        return System.currentTimeMillis();
    }
}
