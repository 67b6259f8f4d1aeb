/*
 * Builds a new DatabaseStore on each get call from four injected providers, two of which yield
 * DirectionLayout values.
 */
package o;

public final class DatabaseStoreFactory implements Injection.Factory<DatabaseStore> {
    private final Provider<DirectionLayout> directionProvider;
    private final Provider<DirectionLayout> secondDirectionProvider;
    private final Provider<LayoutManagerSpec> layoutManagerProvider;
    private final Provider<SchemaMigrations> migrationsProvider;

    public DatabaseStoreFactory(Provider<DirectionLayout> directionProvider, Provider<DirectionLayout> secondDirectionProvider, Provider<LayoutManagerSpec> layoutManagerProvider, Provider<SchemaMigrations> migrationsProvider) {
        this.directionProvider = directionProvider;
        this.secondDirectionProvider = secondDirectionProvider;
        this.layoutManagerProvider = layoutManagerProvider;
        this.migrationsProvider = migrationsProvider;
    }

    @Override
    public final DatabaseStore get() {
        // Every provider is queried on each call, in constructor-argument order, so each store
        // gets whatever the providers return at that moment; the two DirectionLayout providers
        // must not be swapped.
        return new DatabaseStore(this.directionProvider.get(), this.secondDirectionProvider.get(), this.layoutManagerProvider.get(), this.migrationsProvider.get());
    }
}
