/*
 * Catches uncaught exceptions, reports each through a Reporter with the stored ReportSettings,
 * then passes it to the previous handler. A report is skipped for a null thread or throwable, or
 * when the ReportSuppressor says to suppress.
 */
package o;

import java.util.concurrent.atomic.AtomicBoolean;

final class ReportingUncaughtHandler implements Thread.UncaughtExceptionHandler {
    private final Reporter reporter;
    private final ReportSettings target;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * True only while uncaughtException runs, from entry until after the previous handler returns.
     */
    final AtomicBoolean handling;
    private final ReportSuppressor checker;

    interface Reporter {
        void report(ReportSettings settings, Thread thread, Throwable throwable);
    }

    public ReportingUncaughtHandler(Reporter reporter, ReportSettings settings, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, ReportSuppressor suppressor) {
        this.reporter = reporter;
        this.target = settings;
        this.defaultHandler = uncaughtExceptionHandler;
        this.handling = new AtomicBoolean(false);
        this.checker = suppressor;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean shouldReport = true;
        this.handling.set(true);
        try {
            // The checks run in this order, so the suppressor is not consulted when the thread or
            // throwable is null.
            if (thread == null) {
                CrashLogger.getInstance();
                shouldReport = false;
            } else if (throwable == null) {
                CrashLogger.getInstance();
                shouldReport = false;
            } else if (this.checker.shouldSuppress()) {
                CrashLogger.getInstance();
                shouldReport = false;
            }
            if (shouldReport) {
                this.reporter.report(this.target, thread, throwable);
            } else {
                CrashLogger.getInstance();
            }
        } catch (Exception ignored) {
            // An exception from the reporter or suppressor is swallowed here, so the finally block
            // still passes the crash on.
            CrashLogger.getInstance();
        } finally {
            // The previous handler always gets the exception, reported or not.
            CrashLogger.getInstance();
            this.defaultHandler.uncaughtException(thread, throwable);
            this.handling.set(false);
        }
    }
}
