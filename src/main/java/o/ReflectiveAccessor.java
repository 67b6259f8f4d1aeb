/*
 * Extends BaseResolver with reflection fallbacks that are used only when the base class returns
 * null. Arrays of any component type become iterable. Property names resolve first to a method and
 * then to a field, searching up the class hierarchy. Each accessor captures the Method or Field it
 * found and applies it to whatever instance it is given. Cache maps are concurrent.
 */
package o;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectiveAccessor extends BaseResolver {
    @Override
    public final Iterator<?> toIterator(final Object value) {
        final Iterator iterator = super.toIterator(value);
        if (iterator != null) {
            return iterator;
        }
        if (value.getClass().isArray()) {
            // Views any array type as a list so it can be iterated.
            return new AbstractList<Object>() {
                @Override
                public final Object get(final int index) {
                    // Array.get boxes primitive elements, so an int[] yields Integer values.
                    return Array.get(value, index);
                }
                
                @Override
                public final int size() {
                    return Array.getLength(value);
                }
            }.iterator();
        }
        return null;
    }
    
    @Override
    public final PropertyAccess.Accessor createAccessor(final Object target, final String name) {
        final PropertyAccess.Accessor accessor = super.createAccessor(target, name);
        if (accessor != null) {
            return accessor;
        }
        final Class<?> type = target.getClass();
        // A method is preferred over a field, so a name that matches both is read through the
        // method.
        final Method method = this.findMethod(type, name);
        if (method != null) {
            return new PropertyAccess.Accessor() {
                @Override
                public final Object get(final Object instance, final String key) throws Exception {
                    // The method is invoked with no arguments, and the key parameter is ignored
                    // because the name was fixed when the accessor was created. Any exception from
                    // invoke propagates to the caller.
                    return method.invoke(instance, new Object[0]);
                }
            };
        }
        final Field field = this.findField(type, name);
        if (field != null) {
            return new PropertyAccess.Accessor() {
                @Override
                public final Object get(final Object instance, final String key) throws Exception {
                    return field.get(instance);
                }
            };
        }
        // Returns null when no method or field matches in any searched class.
        return null;
    }
    
    @Override
    public final <K, V> Map<K, V> createCache() {
        // ConcurrentHashMap rejects null keys and values.
        return new ConcurrentHashMap<K, V>();
    }
    
    // Looks for a no-argument, non-void method named after the property or its getter,
    // walking up the class hierarchy until Object is reached.
    private Method findMethod(Class<?> type, final String name) {
        while (true) {
            try {
                // getDeclaredMethod only sees methods declared on this exact class, though of any
                // visibility, which is why the loop climbs to each superclass by hand.
                final Method declaredMethod = type.getDeclaredMethod(name);
                // A void method with the bare name is skipped, and the getter form is tried next.
                if (!declaredMethod.getReturnType().equals(Void.TYPE)) {
                    if (!declaredMethod.isAccessible()) {
                        declaredMethod.setAccessible(true);
                    }
                    return declaredMethod;
                }
            }
            catch (Exception ex) {}
            try {
                final StringBuilder sb = new StringBuilder("get");
                // For example, the name "size" becomes "getSize". An empty name makes charAt
                // throw, and the catch below absorbs that so the search moves on.
                sb.append(Character.toUpperCase(name.charAt(0)));
                sb.append(name.substring(1));
                final Method declaredMethod2 = type.getDeclaredMethod(sb.toString());
                if (!declaredMethod2.getReturnType().equals(Void.TYPE)) {
                    if (!declaredMethod2.isAccessible()) {
                        declaredMethod2.setAccessible(true);
                    }
                    return declaredMethod2;
                }
            }
            catch (Exception ex2) {}
            final Class<?> superclass = type.getSuperclass();
            // Object's own members are never searched unless the target's class is Object itself,
            // whose superclass is null.
            if (superclass == Object.class || superclass == null) {
                return null;
            }
            type = type.getSuperclass();
        }
    }
    
    /**
     * Finds a field of any visibility by exact name in the class or one of its superclasses below
     * Object, and makes it accessible. Unlike methods, fields are not filtered by type.
     */
    private Field findField(Class<?> type, final String name) {
        while (true) {
            try {
                final Field declaredField = type.getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            }
            catch (Exception ex) {
                final Class<?> superclass = type.getSuperclass();
                if (superclass != Object.class && superclass != null) {
                    type = type.getSuperclass();
                    continue;
                }
                return null;
            }
        }
    }
}
