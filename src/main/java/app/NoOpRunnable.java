/*
 * Singleton Runnable that does nothing. The private constructor keeps INSTANCE as the only
 * instance.
 */
package app;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
