/*
 * Provides a map of string attributes, with a shared DEFAULT built once from a fresh MapAttributes
 * builder.
 */
package o;

import java.util.Map;

public interface FlowTypeProvider {
    FlowTypeProvider DEFAULT = createDefault();

    static FlowTypeProvider createDefault() {
        return new MapAttributes(new MapAttributes.Builder().attributes);
    }

    Map<String, String> getAttributes();
}
