/*
 * Joins five interfaces into a single type and declares no members.
 */
package o;

public interface DatadogSite$WhenMappings extends connectEnd, getKey, getBodyLength, DatadogInterceptor,
        DatadogEventListener$Factory {
}
