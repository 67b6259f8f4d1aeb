/*
 * Closeable resource whose close forwards to a delegate supplied by a subclass. The
 * package-private constructor keeps subclasses in this package, and Factory creates instances.
 */
package app;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@ManagedComponent
public abstract class ScopedResource implements Closeable {

    ScopedResource() {}

    interface Factory {
        ScopedResource create();
        Factory withContext(Context context);
    }

    @Override
    public void close() throws IOException {
        delegate().close();
    }

    abstract CloseableDelegate delegate();

    public abstract Direction getDirection();
}
