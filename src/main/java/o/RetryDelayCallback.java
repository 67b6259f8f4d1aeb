/*
 * Single-method callback, notified with no arguments once a delay finishes.
 */
package o;

public interface RetryDelayCallback {
  void onDelayFinished();
}
