/*
 * Charset constants resolved by name during class initialization; Charset.forName throws for an
 * unsupported name, so a missing charset would fail loading this class.
 */
package app;

import java.nio.charset.Charset;

public final class CharsetConstants {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset UTF_16LE;
    public static final Charset UTF_16;

    static {
        Charset.forName("UTF-16BE");
        UTF_16LE = Charset.forName("UTF-16LE");
        UTF_16 = Charset.forName("UTF-16");
    }
}
