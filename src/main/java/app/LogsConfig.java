/*
 * Mutable holder for two event sources and a config-state processor.
 */
package app;

import io.reactivex.processors.BehaviorProcessor;

public class LogsConfig {
    public EventSource errorSource;
    public EventSource backupErrorSource;
    public BehaviorProcessor<ConfigState> configProcessor;
}
