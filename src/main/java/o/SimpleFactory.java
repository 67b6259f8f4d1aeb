/*
 * A stateless singleton with a private constructor. It asks the container for RequiredComponent,
 * then returns a new ProvidedComponent.Instance on each call.
 */
package o;

public final class SimpleFactory implements InstanceFactory {
    public static final SimpleFactory INSTANCE = new SimpleFactory();

    @Override
    public final Object create(ComponentLookup container) {

        container.get(RequiredComponent.class);
        return new ProvidedComponent.Instance();
    }

    private SimpleFactory() {

    }
}
