/*
 * Adapts CrashlyticsRegistrar to InstanceFactory: create builds each instance through the static
 * CrashlyticsRegistrar.read with the container it is given, and never uses the stored registrar.
 */
package app;

import com.google.firebase.crashlytics.CrashlyticsRegistrar;

@SuppressWarnings("checkstyle:JavadocType")
public final class CrashlyticsComponentFactory implements InstanceFactory {
    private CrashlyticsRegistrar registrar;

    public CrashlyticsComponentFactory(CrashlyticsRegistrar crashlyticsRegistrar) {
        this.registrar = crashlyticsRegistrar;
    }

    @Override
    public final Object create(InstanceContainer container) {
        return CrashlyticsRegistrar.read(container);
    }
}
