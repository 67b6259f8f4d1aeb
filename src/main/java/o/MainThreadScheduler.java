/*
 * Posts runnables to run now or after a given delay.
 */
package o;

public interface MainThreadScheduler {
    void post(Runnable runnable);

    void postDelayed(long delay, Runnable runnable);
}
