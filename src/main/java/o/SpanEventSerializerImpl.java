/*
 * Keeps the field list and name-to-handler map passed to the constructor and returns them through
 * the FieldSchema accessors.
 */
package o;

import java.util.List;
import java.util.Map;

public final class SpanEventSerializerImpl implements FieldSchema {
    private final List<SchemaField> fields;
    private final Map<String, FieldHandler> interceptors;

    public SpanEventSerializerImpl(List<SchemaField> list, Map<String, FieldHandler> map) {
        this.fields = list;
        this.interceptors = map;
    }

    @Override
    public final List<SchemaField> getFields() {
        return this.fields;
    }

    @Override
    public final FieldHandler getHandler(String str) {
        // For a name with no registered handler this returns null.
        return this.interceptors.get(str);
    }
}
