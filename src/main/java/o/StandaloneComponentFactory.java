/*
 * A singleton creator that returns a new StandaloneComponent on every call, without consulting the
 * lookup.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class StandaloneComponentFactory implements ComponentCreator {
    public static final StandaloneComponentFactory INSTANCE = new StandaloneComponentFactory();

    private StandaloneComponentFactory() {
    }

    @Override // o.ComponentCreator
    public final Object create(ComponentLookup componentLookup) {
        int i = CommonComponentRegistrar.write;
        return new StandaloneComponent();
    }
}
