/*
 * Declares one factory method building a resolveMetrics from an EventSerializer.
 */
package o;

public interface EventMapperWrapperCompanion {
    resolveMetrics create(EventSerializer eventSerializer);
}
