/*
 * Pairs a view id with a session id and round-trips both through a single string joined by a
 * semicolon.
 */
package o;

import java.util.UUID;

public final class RumViewInfo {
    private static String separator;
    public String sessionId;
    public String viewId;

    public RumViewInfo() {
        this.viewId = UUID.randomUUID().toString();
        // A new view takes whatever session is current at construction time.
        this.sessionId = RumSessionProvider.current.getSessionId();
    }

    public RumViewInfo(String str) {
        if (str != null) {
            // If the string lacks the separator, split returns one element and reading split[1]
            // throws ArrayIndexOutOfBoundsException.
            String[] split = str.split(separator);
            this.viewId = split[0];
            this.sessionId = split[1];
            return;
        }
        throw new RuntimeException("String is NULL!");
    }

    @Override
    public final String toString() {
        return this.viewId + separator + this.sessionId;
    }

    static {
        separator = ";";
    }
}
