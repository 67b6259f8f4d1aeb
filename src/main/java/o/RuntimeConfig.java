/*
 * Immutable runtime configuration built from a Builder. The constructor fills each missing
 * dependency with a default: two fixed thread pools, a default clock, a NullHashProvider and a
 * DefaultErrorHandler. Numeric limits, tracer and process name are copied as given, so tracer and
 * process name stay null when unset.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class RuntimeConfig {
    /**
     * True only when the constructor created the background pool itself.
     */
    private final boolean backgroundExecutorIsDefault;
    public final Executor backgroundExecutor;
    public final Clock clock;
    public final HashProvider stateHolder;
    public final ErrorHandler errorHandler;
    public final int loggingLevel;
    public final int maxSchedulerLimit;
    /**
     * Always 0; not taken from the Builder.
     */
    public final int minJobSchedulerId = 0;
    public final int schedulerLimit;
    public final Tracing.Tracer tracer;
    public final String processName;
    public final Executor taskExecutor;

    public interface ConfigProvider {
        RuntimeConfig getConfig();
    }

    public static final class Builder {
        Executor backgroundExecutor;
        Clock clock;
        ErrorHandler errorHandler;
        String processName;
        Tracing.Tracer tracer;
        HashProvider stateHolder;
        Executor taskExecutor;
        /**
         * Builder defaults: logging level 4, no upper scheduler bound, scheduler limit 20.
         */
        int loggingLevel = 4;
        int maxSchedulerLimit = Integer.MAX_VALUE;
        int schedulerLimit = 20;
    }

    public RuntimeConfig(Builder builder) {
        if (builder.taskExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                private final AtomicInteger threadCount = new AtomicInteger(0);

                @Override // java.util.concurrent.ThreadFactory
                public final Thread newThread(Runnable runnable) {
                    // The constant false always selects the "androidx.work-" prefix, so threads
                    // are named androidx.work-1, androidx.work-2 and so on.
                    return new Thread(runnable, (false ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
                }
            };
            // Pool size is the processor count minus one, clamped to 2..4: 8 cores give 4, 4 cores
            // give 3, 2 cores give max(2,1) = 2.
            this.taskExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), threadFactory);
        } else {
            this.taskExecutor = builder.taskExecutor;
        }
        if (builder.backgroundExecutor == null) {
            this.backgroundExecutorIsDefault = true;
            // Same size rule as the task pool, but a separate pool, so background and task work
            // never share threads.
            this.backgroundExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                private final AtomicInteger threadCount = new AtomicInteger(0);

                @Override // java.util.concurrent.ThreadFactory
                public final Thread newThread(Runnable runnable) {
                    // The constant true always selects "WM.task-", naming these threads WM.task-1,
                    // WM.task-2 and so on.
                    return new Thread(runnable, (true ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
                }
            });
        } else {
            this.backgroundExecutorIsDefault = false;
            this.backgroundExecutor = builder.backgroundExecutor;
        }
        if (builder.clock == null) {
            this.clock = Clock.getDefault();
        } else {
            this.clock = builder.clock;
        }
        if (builder.stateHolder == null) {
            this.stateHolder = new NullHashProvider();
        } else {
            this.stateHolder = builder.stateHolder;
        }
        if (builder.errorHandler == null) {
            this.errorHandler = new DefaultErrorHandler();
        } else {
            this.errorHandler = builder.errorHandler;
        }
        this.loggingLevel = builder.loggingLevel;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
        this.schedulerLimit = builder.schedulerLimit;
        this.tracer = builder.tracer;
        this.processName = builder.processName;
    }
}
