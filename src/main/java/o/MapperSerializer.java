/*
 * Abstract base whose single method turns an extractError and AndroidSpanLogsHandler into a
 * sanitizeMetrics.
 */
package o;

public abstract class MapperSerializer {
    public abstract sanitizeMetrics serialize(extractError extracterror, AndroidSpanLogsHandler androidSpanLogsHandler);
}
