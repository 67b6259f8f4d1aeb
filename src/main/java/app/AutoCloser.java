/*
 * Keeps a lazily opened database connection alive while it is in use and closes it after it has
 * been idle for a timeout. Each acquireConnection adds one to refCount, cancels any pending close
 * and opens the connection through connectionFactory if needed; release takes one away. When the
 * count reaches zero, release posts this object to the main-looper Handler with the timeout as the
 * delay. run then passes closeIfIdleRunnable to the executor, which checks the elapsed time and
 * refCount again under lock before calling onAutoCloseCallback and closing the connection.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class AutoCloser implements Runnable {
    private final Handler handler;

    /**
     * Must be assigned before the first acquireConnection that finds no open connection, or that
     * call throws IllegalStateException.
     */
    DatabaseFactory connectionFactory = null;

    /**
     * Guarded by lock; null until the first open and again after an idle close.
     */
    SupportDatabase currentConnection;
    final long autoCloseTimeoutMillis;

    final Executor executor;

    final Object lock = new Object();

    /**
     * Calls to acquireConnection not yet matched by release; guarded by lock.
     */
    int refCount = 0;

    long lastUpdatedMillis = SystemClock.uptimeMillis();
    /**
     * Once true, acquireConnection throws instead of handing out a connection.
     */
    public boolean closed = false;

    /**
     * Must be set before an idle close fires, or closeIfIdleRunnable throws IllegalStateException.
     */
    public Runnable onAutoCloseCallback = null;

    /**
     * The same instance is posted and removed, so removeCallbacks in acquireConnection cancels
     * exactly the close that release scheduled.
     */
    private final Runnable postCloseRunnable = this;

    final Runnable closeIfIdleRunnable = new Runnable() {
        @Override
        public final void run() {
            synchronized (AutoCloser.this.lock) {
                // Example: timeout 5000, lastUpdatedMillis 1000; a check at uptime 7000 gives 6000
                // ≥ 5000 and continues, while a check at 5500 gives 4500 and does nothing.
                if (SystemClock.uptimeMillis() - AutoCloser.this.lastUpdatedMillis >= AutoCloser.this.autoCloseTimeoutMillis) {
                    // Someone acquired the connection after the close was scheduled, so it stays
                    // open.
                    if (AutoCloser.this.refCount != 0) {
                        return;
                    }
                    Runnable autoCloseRunnable = AutoCloser.this.onAutoCloseCallback;
                    if (autoCloseRunnable != null) {
                        autoCloseRunnable.run();
                        SupportDatabase connection = AutoCloser.this.currentConnection;
                        if (connection != null && connection.isOpen()) {
                            try {
                                AutoCloser.this.currentConnection.close();
                            } catch (IOException e) {
                                throw sneakyThrow(e);
                            }
                            // Cleared so the next acquireConnection reopens through the factory.
                            AutoCloser.this.currentConnection = null;
                            return;
                        }
                        return;
                    }
                    throw new IllegalStateException("mOnAutoCloseCallback is null but it should have been set before use. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568");
                }
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    public AutoCloser(long timeout, TimeUnit timeUnit, Executor executor) {
        this.handler = new Handler(Looper.getMainLooper());
        // For example, a timeout of 10 with TimeUnit.SECONDS stores 10000.
        this.autoCloseTimeoutMillis = timeUnit.toMillis(timeout);
        this.executor = executor;
    }

    public final <V> V execute(Operation<SupportDatabase, V> block) {
        try {
            // acquireConnection raises refCount before it can throw, so the finally release keeps
            // the count balanced on every path.
            return block.apply(acquireConnection());
        } finally {
            release();
        }
    }

    public final SupportDatabase acquireConnection() {
        SupportDatabase connection;
        synchronized (this.lock) {
            // Cancels a scheduled close so the connection is not closed while this caller uses it.
            this.handler.removeCallbacks(this.postCloseRunnable);
            this.refCount++;
            if (!this.closed) {
                connection = this.currentConnection;
                if (connection == null || !connection.isOpen()) {
                    DatabaseFactory factory = this.connectionFactory;
                    if (factory == null) {
                        throw new IllegalStateException("AutoCloser has not been initialized. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568");
                    }
                    connection = this.currentConnection = factory.open();
                } else {
                    connection = this.currentConnection;
                }
            } else {
                throw new IllegalStateException("Attempting to open already closed database.");
            }
        }
        return connection;
    }

    @Override
    public final void run() {
        // Runs on the main looper through the Handler, so the close work is moved to the executor.
        this.executor.execute(this.closeIfIdleRunnable);
    }

    public final void release() {
        synchronized (this.lock) {
            int i = this.refCount;
            // A release without a matching acquire throws rather than letting the count go
            // negative.
            if (i > 0) {
                int i2 = i - 1;
                this.refCount = i2;
                if (i2 == 0) {
                    // If no connection was ever opened, there is nothing to schedule for closing.
                    if (this.currentConnection != null) {
                        this.handler.postDelayed(this.postCloseRunnable, this.autoCloseTimeoutMillis);
                    }
                }
            } else {
                throw new IllegalStateException("ref count is 0 or lower but we're supposed to decrement");
            }
        }
    }

    public final SupportDatabase getCurrentConnection() {
        SupportDatabase connection;
        synchronized (this.lock) {
            connection = this.currentConnection;
        }
        return connection;
    }
}
