/*
 * Resolves backend names to Backend instances and creates each one at most once. On the first
 * lookup, the loader reads the meta-data of the TransportBackendDiscovery service and maps each
 * listed backend name to a factory class name. get then creates that factory by reflection and
 * builds the backend from a CreationContext. That context combines the injected factory's context
 * and two clocks with the requested name. Created backends are cached per name under the
 * registry's lock, and the loader is reached only from inside that lock.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SingleInstance
final class BackendRegistry implements BackendLookup {
    private final BackendFactoryLoader loader;
    /**
     * Cache of created backends keyed by name, read and written only while holding this registry's
     * monitor.
     */
    private final Map<String, Backend> backends = new HashMap<>();
    private final CreationContexts.Factory options;

    @Injected
    BackendRegistry(Context context, CreationContexts.Factory factory) {
        this(new BackendFactoryLoader(context), factory);
    }

    private BackendRegistry(BackendFactoryLoader loader, CreationContexts.Factory factory) {
        this.loader = loader;
        this.options = factory;
    }

    @Override
    public final Backend get(String name) {
        // The check, create and store steps all run under the lock, so two threads asking for the
        // same new name cannot both create a backend.
        synchronized (this) {
            if (!this.backends.containsKey(name)) {
                BackendFactory factory = this.loader.getFactory(name);
                // An unknown name or a factory that fails to load returns null and is not cached,
                // so a later call for that name asks the loader again.
                if (factory == null) {
                    return null;
                }
                var creationOptions = this.options;

                Backend create = factory.create(new CreationContext(
                        creationOptions.context,
                        creationOptions.primaryClock,
                        creationOptions.secondaryClock,
                        name
                ));
                this.backends.put(name, create);
                return create;
            }
            return this.backends.get(name);
        }
    }

    static final class BackendFactoryLoader {
        /**
         * Maps backend name to factory class name; stays null until the first getFactory call
         * fills it, after which it is never rebuilt.
         */
        private Map<String, String> backendClassNames = null;
        private final Context context;

        BackendFactoryLoader(Context context) {
            this.context = context;
        }

        final BackendFactory getFactory(String name) {
            if (backendClassNames == null) {
                Bundle serviceBundle = readServiceMetadata(context);
                // With no service meta-data, the map is empty and every lookup returns null.
                if (serviceBundle == null) {
                    backendClassNames = Collections.emptyMap();
                } else {
                    // Each "backend:<class>" entry lists the backend names served by that factory class.
                    backendClassNames = new HashMap();
                    for (String key : serviceBundle.keySet()) {
                        Object obj = serviceBundle.get(key);
                        if ((obj instanceof String) && key.startsWith("backend:")) {
                            // A limit of -1 keeps trailing empty strings, which the isEmpty check
                            // below skips.
                            String[] split = ((String) obj).split(",", -1);
                            for (String entry : split) {
                                String backendName = entry.trim();
                                if (!backendName.isEmpty()) {
                                    // substring(8) drops the eight-character "backend:" prefix;
                                    // for example, key "backend:Foo" with value "a, b," maps a and
                                    // b to Foo and ignores the empty last entry; if two keys list
                                    // the same name, the key iterated last wins.
                                    backendClassNames.put(backendName, key.substring(8));
                                }
                            }
                        }
                    }
                }
            }
            String className = backendClassNames.get(name);
            if (className == null) {
                return null;
            }
            try {
                // Loads the named class and calls its no-argument constructor; any of the
                // reflective failures caught below returns null instead of throwing.
                return Class
                        .forName(className)
                        .asSubclass(BackendFactory.class)
                        .getDeclaredConstructor()
                        .newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                return null;
            }
        }

        private static Bundle readServiceMetadata(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled in.
                PackageItemInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                if (serviceInfo == null) {
                    return null;
                }
                return serviceInfo.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
