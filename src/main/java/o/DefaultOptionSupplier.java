/*
 * Returns DefaultOptions.DEFAULT on every get call and holds no state.
 */
package o;

public final class DefaultOptionSupplier implements OptionSupplier {
    @Override
    public final Options.Option get() {
        return DefaultOptions.DEFAULT;
    }
}
