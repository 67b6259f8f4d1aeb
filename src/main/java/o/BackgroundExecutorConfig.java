/*
 * Defines one typed config option, identified by a string id, whose value is an Executor for
 * background work.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface BackgroundExecutorConfig extends ConfigHolder
{
    public static final Config.Option<Executor> BACKGROUND_EXECUTOR = new ConfigOption<Executor>("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
