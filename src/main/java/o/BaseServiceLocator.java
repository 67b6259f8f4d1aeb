/*
 * Resolves instances by looking up a provider for the requested class and returning what that
 * provider yields.
 */
package o;

import java.util.Set;

abstract class BaseServiceLocator implements InstanceContainer {
    @Override // o.InstanceContainer
    public <T> T get(Class<T> cls) {
        InstanceProvider provider = getProvider(cls);
        // No registered provider is not an error here: the lookup simply answers null.
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override // o.InstanceContainer
    public <T> Set<T> setOf(Class<T> cls) {
        // Unlike get, no null check is made, so a provider must exist for this class.
        return (Set<T>) getSetProvider(cls).get();
    }
}
