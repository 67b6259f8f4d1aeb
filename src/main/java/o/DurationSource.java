/*
 * Declares one accessor that reports a duration as a long.
 */
package o;

public interface DurationSource {
  public long getDuration();
}
