/*
 * A singleton creator that requests ComponentDependency from the lookup and then returns a new
 * DependentComponent.
 */
package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class DependentComponentFactory implements ComponentCreator {
    public static final DependentComponentFactory INSTANCE = new DependentComponentFactory();

    private DependentComponentFactory() {
    }

    @Override // o.ComponentCreator
    public final Object create(ComponentLookup componentLookup) {
        int i = CommonComponentRegistrar.write;
        // The lookup result is not stored or passed to the new component.
        componentLookup.get(ComponentDependency.class);
        return new DependentComponent();
    }
}
