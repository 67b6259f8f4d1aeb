/*
 * Joins connectEnd and sendTiming into one type without adding members.
 */
package o;

public interface DatadogSite extends connectEnd, sendTiming {
}
