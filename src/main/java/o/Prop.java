/*
 * A named key whose equality and hash come only from its name, so two props with the same name
 * match even when their type arguments differ.
 */
package o;

public final class Prop<T> {
    public final String name;

    public Prop(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Subclasses never equal a Prop, because the classes must match exactly.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Prop<?> prop = (Prop<?>) o;
        return name.equals(prop.name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return "Prop{"
                + "name='" + name + '\''
                + '}';
    }
}
