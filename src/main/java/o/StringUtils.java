/*
 * String helper that maps null or empty strings to null; the static block only obtains a logger.
 */
package o;

import javax.annotation.CheckForNull;

final class StringUtils {
    static {
        java.util.logging.Logger.getLogger(StringUtils.class.getName());
    }

    private StringUtils() {
    }

    @CheckForNull
    static String nullIfEmpty(@CheckForNull String s) {
        return (s == null || s.isEmpty()) ? null : s;
    }
}
