/*
 * Logging writer in which every method is empty, so writes, start, close and trace counts have no
 * effect.
 */
package o;

import java.util.List;

public final class NoOpLoggingWriter implements LogWriter {
   @Override
   public final void write(List<LogRequest> logRequestList) {
   }

   @Override
   public final void start() {
   }

   @Override
   public final void close() {
   }

   @Override
   public final void incrementTraceCount() {
   }

   @Override
   public final String toString() {
      // Returns the same fixed text for every instance.
      return "LoggingWriter { }";
   }
}
