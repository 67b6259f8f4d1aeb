/*
 * Mutable holder of three public int counters, each starting at zero.
 */
package o;

public final class WorkerCounters {
  public int enqueued;

  public int running;

  public int failed;
}
