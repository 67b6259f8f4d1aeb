/*
 * Builds a map from remote model classes to their handler providers out of a set of registrations.
 * Each Registration pairs one class with one provider. If two registrations share a class, the one
 * iterated later replaces the earlier one, and which one that is depends on the set's iteration
 * order.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelRegistry {
    private final Map<Class<? extends BaseRemoteModel>, ModelHandlerProvider<?>> map = new HashMap<>();

    public ModelRegistry(Set<Registration> registrations) {
        for (Registration registration : registrations) {
            this.map.put(registration.type, registration.handler);
        }
    }

    public static class Registration {
        final ModelHandlerProvider<?> handler;
        final Class<? extends BaseRemoteModel> type;

        public <RemoteT extends BaseRemoteModel> Registration(Class<RemoteT> cls, ModelHandlerProvider<?> provider) {
            this.type = cls;
            this.handler = provider;
        }
    }
}
