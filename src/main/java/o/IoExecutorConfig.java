/*
 * Declares the typed option key under which a configuration stores the Executor used for IO work.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends ReadableOptions {
    public static final Config.Option<Executor> IO_EXECUTOR = new ConfigOptionImpl<>("camerax.core.io.ioExecutor", Executor.class, null);
}
