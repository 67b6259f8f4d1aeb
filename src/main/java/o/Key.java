/*
 * Contract for keys with value equality and hashing that write their identifying bytes into a
 * MessageDigest, using the shared UTF-8 CHARSET for strings.
 */
package o;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDigest(MessageDigest messageDigest);
}
