/*
 * Holds fixed byte codes, each made of three bytes followed by a zero terminator, and maps a code
 * to a separator string.
 */
package app;

import java.util.Arrays;

public final class NulTerminatedCodes {
    public static final byte[] CODE_015;
    public static final byte[] CODE_010;
    public static final byte[] CODE_009;
    public static final byte[] CODE_005;
    public static final byte[] CODE_001;
    static final byte[] SECONDARY_CODE_002;
    static final byte[] SECONDARY_CODE_001;

    static {
        CODE_015 = new byte[] {48, 49, 53, 0};
        CODE_010 = new byte[] {48, 49, 48, 0};
        CODE_009 = new byte[] {48, 48, 57, 0};
        CODE_005 = new byte[] {48, 48, 53, 0};
        CODE_001 = new byte[] {48, 48, 49, 0};
        // This code has the same contents as CODE_001, so selectSeparator returns ':' for it as
        // well.
        SECONDARY_CODE_001 = new byte[] {48, 48, 49, 0};
        SECONDARY_CODE_002 = new byte[] {48, 48, 50, 0};
    }

    // Codes 001 and 005 use ':' as separator, all others '!'
    static String selectSeparator(final byte[] array) {
        // Arrays.equals compares contents, so any copy with equal bytes matches. A null argument
        // matches neither code and yields '!'.
        if (Arrays.equals(array, NulTerminatedCodes.CODE_001)) {
            return ":";
        }
        if (Arrays.equals(array, NulTerminatedCodes.CODE_005)) {
            return ":";
        }
        return "!";
    }
}
