/*
 * A mutable ValueBundle backed by an ArrayMap, made either empty or from a copy of another
 * bundle's keys and values. put and putAll write into the values map held by the superclass.
 */
package o;

import android.util.ArrayMap;

import java.util.Map;

public final class ResourceMap extends ValueBundle {
    private ResourceMap(Map<String, Object> map) {
        super(map);
    }

    public static ResourceMap empty() {
        return new ResourceMap(new ArrayMap<>());
    }

    public static ResourceMap copyOf(ValueBundle bundle) {
        Map<String, Object> arrayMap = new ArrayMap<>();
        for (String str : bundle.keys()) {
            arrayMap.put(str, bundle.get(str));
        }
        return new ResourceMap(arrayMap);
    }

    public final void put(String str, Object obj) {
        this.values.put(str, obj);
    }

    public final void putAll(ValueBundle bundle) {
        // putAll does nothing when either map is null; a ResourceMap made by empty or copyOf
        // always has a map, but the other bundle may not.
        if (!(this.values == null || bundle.values == null)) {
            this.values.putAll(bundle.values);
        }
    }
}
