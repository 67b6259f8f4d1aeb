/*
 * Supplies an AppDataStore built from the stored Context and a key taken from the FirebaseApp,
 * creating a fresh store on every get() call.
 */
package o;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class AppSessionProvider implements ValueProvider {
    private FirebaseApp app;
    private Context context;

    public AppSessionProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override
    public final Object get() {
        FirebaseApp firebaseApp = this.app;
        Context context = this.context;
        // The registry lookup runs after the key is read and before the store is built.
        String key = firebaseApp.write();
        ((ComponentRegistry) firebaseApp.write_3).get(RegisteredComponent.class);
        return new AppDataStore(context, key);
    }
}
