/*
 * Chainable attribute collector: put and putAll return the sink for chaining, build yields an
 * AttributeBundle, and flush is also offered.
 */
package o;

import java.util.Map;

public interface AttributeSink {
    AttributeBundle build();

    void flush();

    AttributeSink put(String key, Number value);

    AttributeSink put(String key, String value);

    AttributeSink putAll(Map<String, ?> map);
}
