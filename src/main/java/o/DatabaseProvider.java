/*
 * Supplies SchemaHelper instances by reading a context, a database name and a schema version from
 * three separate providers at the moment get is called.
 */
package o;

import android.content.Context;

public final class DatabaseProvider implements ProviderSupport.Factory<SchemaHelper> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<String> nameProvider;
    private final InstanceProvider<Integer> versionProvider;

    public DatabaseProvider(InstanceProvider<Context> contextProvider, InstanceProvider<String> nameProvider, InstanceProvider<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object get() {
        // Each call reads all three providers again and returns a new helper; intValue throws a
        // NullPointerException if the version provider yields null.
        return new SchemaHelper(this.contextProvider.get(), this.nameProvider.get(), this.versionProvider.get().intValue());
    }
}
