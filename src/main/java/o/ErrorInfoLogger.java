/*
 * Copies error details from a map into a log entry. A Throwable under "error.object" sets hasError
 * and records its message, class name and printed stack trace; otherwise a String "message" fills
 * only error.msg.
 */
package o;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public final class ErrorInfoLogger implements LogProcessor {
    @Override
    public final void log(Map<String, ?> map, LogEntry entry) {
        if (map.get("error.object") instanceof Throwable) {
            Throwable th = (Throwable) map.get("error.object");
            entry.status.hasError = true;
            entry.putAttribute("error.msg", th.getMessage());
            entry.putAttribute("error.type", th.getClass().getName());
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            entry.putAttribute("error.stack", stringWriter.toString());
        } else if (map.get("message") instanceof String) {
            entry.putAttribute("error.msg", (String) map.get("message"));
        }
    }
}
