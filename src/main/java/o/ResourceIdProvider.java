/*
 * Builds a two-way map between resource id names and int ids by reading public static int fields
 * via reflection. load() clears both maps, adds the framework's android.R.id fields under
 * "android:"-prefixed names, then adds the fields of a class located by name with no prefix. It
 * finally fills the reverse id-to-name map. PackageIdProvider names that class as the given
 * package's R$id.
 */
package o;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public abstract class ResourceIdProvider implements IdResolver {
    private final Map<String, Integer> idsByName = new HashMap<>();
    private final SparseArray<String> namesById = new SparseArray<>();

    protected ResourceIdProvider(Context ctx) {
    }

    @Override
    public final boolean hasId(String name) {
        // Callers are expected to check this before getId: for an unknown name the map returns
        // null, and unboxing it to int throws NullPointerException.
        return this.idsByName.containsKey(name);
    }

    @Override
    public final int getId(String name) {
        return this.idsByName.get(name);
    }

    @Override
    public final String getName(int id) {
        return this.namesById.get(id);
    }

    // Collects every static int field of the given class, keyed by "prefix:name" when a prefix is given
    private static void collectIds(Class<?> rClass, String prefix, Map<String, Integer> idsByName) {
        int index = 0;
        try {
            // getFields() yields public fields, inherited ones included; an IllegalAccessException
            // stops the walk, but ids already put stay in the map.
            Field[] fields = rClass.getFields();

            while (index < fields.length) {
                Field f = fields[index];
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) && f.getType() == int.class) {
                    String key = f.getName();
                    Integer value = f.getInt(null);
                    if (prefix != null) {
                        key = prefix + ":" + key;
                    }

                    idsByName.put(key, value);
                }

                index++;
            }
        } catch (IllegalAccessException e) {
            DebugLog.error();
        }

    }

    protected final void load() {
        this.idsByName.clear();
        this.namesById.clear();
        collectIds(this.getIdClass(), "android", this.idsByName);
        String idClassName = this.getIdClassName();

        try {
            // If the class is not found, the failure is logged and only the framework ids remain.
            collectIds(Class.forName(idClassName), null, this.idsByName);
        } catch (ClassNotFoundException e) {
            DebugLog.debug();
            DebugLog.warn();
        }


        // When two names share one id, whichever entry the HashMap iterates last keeps the reverse
        // mapping.
        for (Object o : this.idsByName.entrySet()) {
            Map.Entry<String, Integer> entry = (Map.Entry) o;
            this.namesById.put(entry.getValue(), entry.getKey());
        }

    }

    protected abstract Class<?> getIdClass();

    protected abstract String getIdClassName();


    public static final class PackageIdProvider extends ResourceIdProvider {
        private final String packageName;

        public PackageIdProvider(String packageName, Context ctx) {
            super(ctx);
            this.packageName = packageName;
            // Called here rather than in the base constructor because getIdClassName reads
            // packageName, which is only set at this point.
            this.load();
        }

        @Override
        protected final Class<?> getIdClass() {
            return android.R.id.class;
        }

        @Override
        protected final String getIdClassName() {
            return this.packageName + ".R$id";
        }
    }
}
