/*
 * LogSink that sends each message to the java.util.logging logger of the given name at FINE level.
 */
package o;

import java.util.logging.Level;

public final class LoggerWriter
extends LogSink {
    private java.util.logging.Logger logger;

    public LoggerWriter(String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        this.logger.log(Level.FINE, message);
    }
}
