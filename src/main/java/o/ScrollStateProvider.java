/*
 * Builds an instance on demand: each get call wraps the module and the dependency in a new
 * FactoryInput and passes it to the module's factory, so create runs on every call.
 */
package o;

public final class ScrollStateProvider implements InstanceProvider {
    private ModuleDependency scrollingTouchSlop;
    private FactoryModule itemAnimator;

    @Override
    public final Object get() {
        ModuleDependency scrollingTouchSlop = this.scrollingTouchSlop;
        FactoryModule itemAnimator = this.itemAnimator;
        return itemAnimator.factory.create(new FactoryInput(itemAnimator, scrollingTouchSlop));
    }

    public ScrollStateProvider(ModuleDependency scrollingTouchSlop, FactoryModule itemAnimator) {
        this.scrollingTouchSlop = scrollingTouchSlop;
        this.itemAnimator = itemAnimator;
    }
}
