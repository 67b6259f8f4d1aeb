/*
 * Factory that ignores the container and returns the same object, given at construction, on every
 * create call.
 */
package o;

public final class FixedValueListener implements InstanceFactory {
    private Object value;

    public FixedValueListener(Object obj) {
        this.value = obj;
    }

    @Override // o.InstanceFactory
    public final Object create(InstanceContainer container) {
        return this.value;
    }
}
