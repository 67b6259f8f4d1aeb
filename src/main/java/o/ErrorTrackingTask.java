/*
 * Contract for a task that reports attempt and backoff delays, its error, completion and retry
 * state, and a timestamp, and can offer values to a sink.
 */
package o;

public interface ErrorTrackingTask<T, U> {
    int getAttemptDelay(int attempt);

    long getBackoffDelay();

    Throwable getError();

    boolean isCompleted();

    boolean isRetryable();

    long getTimestamp();

    boolean offerTo(Sink<? super U> sink, T value);
}
